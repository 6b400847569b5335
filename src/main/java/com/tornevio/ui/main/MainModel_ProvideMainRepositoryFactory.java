/*
 * Gives a MainRepository by calling MainModel.provideMainRepository on each get, without caching.
 * A null from the module raises NullPointerException with the stated message instead of being
 * returned.
 */
package com.tornevio.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModel_ProvideMainRepositoryFactory implements Factory<MainRepository> {
    private final MainModel module;

    public MainModel_ProvideMainRepositoryFactory(MainModel module) {
        this.module = module;
    }

    @Override
    public MainRepository get() {
        return Preconditions.checkNotNull(module.provideMainRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainRepository> create(MainModel module) {
        return new MainModel_ProvideMainRepositoryFactory(module);
    }
}
