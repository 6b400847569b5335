/*
 * Exposes MicroClassifyModel.provideMicroRepository as a Dagger Factory, calling the module method
 * again each time get() is invoked, without caching.
 */
package com.tornevio.ui.find.micro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MicroClassifyModel_ProvideMicroRepositoryFactory implements Factory<MicroClassifyRepository> {
    private final MicroClassifyModel module;

    public MicroClassifyModel_ProvideMicroRepositoryFactory(MicroClassifyModel module) {
        this.module = module;
    }

    @Override
    public MicroClassifyRepository get() {
        // A null return from provideMicroRepository fails with a NullPointerException carrying
        // this message, so callers never receive a null repository.
        return Preconditions.checkNotNull(module.provideMicroRepository(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MicroClassifyRepository> create(MicroClassifyModel module) {
        return new MicroClassifyModel_ProvideMicroRepositoryFactory(module);
    }
}
