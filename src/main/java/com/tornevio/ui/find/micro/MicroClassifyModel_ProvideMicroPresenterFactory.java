/*
 * Exposes MicroClassifyModel.provideMicroPresenter as a Dagger Factory, calling that module method
 * again on each get() with no caching of its own.
 */
package com.tornevio.ui.find.micro;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MicroClassifyModel_ProvideMicroPresenterFactory implements Factory<MicroClassifyPresenter> {

    private final MicroClassifyModel module;

    public MicroClassifyModel_ProvideMicroPresenterFactory(MicroClassifyModel module) {
        this.module = module;
    }

    @Override
    public MicroClassifyPresenter get() {
        // A null return from the module becomes a NullPointerException with this message rather
        // than a null presenter passed on to callers.
        return Preconditions.checkNotNull(module.provideMicroPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MicroClassifyPresenter> create(MicroClassifyModel module) {
        return new MicroClassifyModel_ProvideMicroPresenterFactory(module);
    }
}
