package com.tornevio.ui.mine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineModel_ProvideMinePresenterFactory implements Factory<MinePresenter> {

    private final MineModel module;

    public MineModel_ProvideMinePresenterFactory(MineModel module) {
        this.module = module;
    }

    /**
     * Calls the module on every get() and caches nothing. A null from provideMinePresenter throws
     * NullPointerException.
     */
    @Override
    public MinePresenter get() {
        return Preconditions.checkNotNull(module.provideMinePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MinePresenter> create(MineModel module) {
        return new MineModel_ProvideMinePresenterFactory(module);
    }
}
