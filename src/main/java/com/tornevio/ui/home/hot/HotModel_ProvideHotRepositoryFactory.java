/*
 * Gives a HotRepository by calling HotModel.provideHotRepository on every get, with no caching. A
 * null from the module raises NullPointerException with the stated message, so callers of get
 * never receive null.
 */
package com.tornevio.ui.home.hot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HotModel_ProvideHotRepositoryFactory implements Factory<HotRepository> {

    private final HotModel module;

    public HotModel_ProvideHotRepositoryFactory(HotModel module) {
        this.module = module;
    }

    @Override
    public HotRepository get() {
        return Preconditions.checkNotNull(module.provideHotRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HotRepository> create(HotModel module) {
        return new HotModel_ProvideHotRepositoryFactory(module);
    }
}
