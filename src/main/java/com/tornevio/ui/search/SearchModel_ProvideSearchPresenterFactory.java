/*
 * Adapts SearchModel.provideSearchPresenter to a Factory, so it can be wrapped in a caching
 * provider.
 */
package com.tornevio.ui.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModel_ProvideSearchPresenterFactory implements Factory<SearchPresenter> {
    private final SearchModel module;

    public SearchModel_ProvideSearchPresenterFactory(SearchModel module) {
        this.module = module;
    }

    @Override
    public SearchPresenter get() {
        // Each get calls the module method again. A null result throws NullPointerException with
        // this message instead of reaching the caller.
        return Preconditions.checkNotNull(
                module.provideSearchPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchPresenter> create(SearchModel module) {
        return new SearchModel_ProvideSearchPresenterFactory(module);
    }
}
