package com.tornevio.ui.mine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineModel_ProvideMineResponseFactory implements Factory<MineRepository> {
    private final MineModel module;

    public MineModel_ProvideMineResponseFactory(MineModel module) {
        this.module = module;
    }

    /**
     * Each call goes to the module with no caching. A null from provideMineResponse throws
     * NullPointerException.
     */
    @Override
    public MineRepository get() {
        return Preconditions.checkNotNull(module.provideMineResponse(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MineRepository> create(MineModel module) {
        return new MineModel_ProvideMineResponseFactory(module);
    }
}
