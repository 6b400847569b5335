package com.tornevio.ui.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModel_ProvideBrandResponsityFactory implements Factory<MainResponsity> {
    private final MainModel module;

    public MainModel_ProvideBrandResponsityFactory(MainModel module) {
        this.module = module;
    }

    /**
     * A new call to the module happens on each get(), with no caching. A null result throws
     * NullPointerException.
     */
    @Override
    public MainResponsity get() {
        return Preconditions.checkNotNull(module.provideBrandResponsity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainResponsity> create(MainModel module) {
        return new MainModel_ProvideBrandResponsityFactory(module);
    }
}
