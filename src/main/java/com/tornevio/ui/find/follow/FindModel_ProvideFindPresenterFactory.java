/*
 * Hands FindPresenter instances to the dependency graph through FindModel's provide method,
 * throwing NullPointerException instead of ever returning null.
 */
package com.tornevio.ui.find.follow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindModel_ProvideFindPresenterFactory implements Factory<FindPresenter> {

    private final FindModel module;

    public FindModel_ProvideFindPresenterFactory(FindModel module) {
        this.module = module;
    }

    @Override
    public FindPresenter get() {
        // Nothing is cached here, so each get() asks the module again.
        return Preconditions.checkNotNull(module.provideFindPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FindPresenter> create(FindModel module) {
        return new FindModel_ProvideFindPresenterFactory(module);
    }
}
