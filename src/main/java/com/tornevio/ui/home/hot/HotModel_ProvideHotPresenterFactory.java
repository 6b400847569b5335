/*
 * Gives a HotPresenter by calling HotModel.provideHotPresenter on every get, with no caching. A
 * null result raises NullPointerException with the stated message, so get never returns null.
 */
package com.tornevio.ui.home.hot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HotModel_ProvideHotPresenterFactory implements Factory<HotPresenter> {

    private final HotModel module;

    public HotModel_ProvideHotPresenterFactory(HotModel module) {
        this.module = module;
    }

    @Override
    public HotPresenter get() {
        return Preconditions.checkNotNull(module.provideHotPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HotPresenter> create(HotModel module) {
        return new HotModel_ProvideHotPresenterFactory(module);
    }
}
