package com.tornevio.ui.mine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MineModel_ProvideMineRepositoryFactory implements Factory<MineRepository> {
    private final MineModel module;

    public MineModel_ProvideMineRepositoryFactory(MineModel module) {
        this.module = module;
    }

    /**
     * Each call goes to the module with no caching. A null from provideMineRepository throws
     * NullPointerException.
     */
    @Override
    public MineRepository get() {
        return Preconditions.checkNotNull(module.provideMineRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MineRepository> create(MineModel module) {
        return new MineModel_ProvideMineRepositoryFactory(module);
    }
}
