/*
 * Gives a MainPresent by calling MainModel.provideMainPresenter on each get, without caching. A
 * null result raises NullPointerException with the stated message, so get never returns null.
 */
package com.tornevio.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModel_ProvideMainPresenterFactory implements Factory<MainPresent> {
    private final MainModel module;

    public MainModel_ProvideMainPresenterFactory(MainModel module) {
        this.module = module;
    }

    @Override
    public MainPresent get() {
        return Preconditions.checkNotNull(module.provideMainPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainPresent> create(MainModel module) {
        return new MainModel_ProvideMainPresenterFactory(module);
    }
}
