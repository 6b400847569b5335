package com.tornevio.ui.mine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineModel_ProvideMinePrensentFactory implements Factory<MinePresenter> {

    private final MineModel module;

    public MineModel_ProvideMinePrensentFactory(MineModel module) {
        this.module = module;
    }

    /**
     * Calls the module on every get() and caches nothing. A null from provideMinePrensent throws
     * NullPointerException.
     */
    @Override
    public MinePresenter get() {
        return Preconditions.checkNotNull(module.provideMinePrensent(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MinePresenter> create(MineModel module) {
        return new MineModel_ProvideMinePrensentFactory(module);
    }
}
