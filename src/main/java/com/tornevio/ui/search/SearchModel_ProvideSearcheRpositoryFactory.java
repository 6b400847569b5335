package com.tornevio.ui.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts SearchModel.provideSearcheRpository to a Factory. Each get() calls the module method
 * again.
 */
public final class SearchModel_ProvideSearcheRpositoryFactory implements Factory<SearchRepository> {
  private final SearchModel module;

  public SearchModel_ProvideSearcheRpositoryFactory(SearchModel module) {
    this.module = module;
  }

  @Override
  public SearchRepository get() {
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideSearcheRpository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SearchRepository> create(SearchModel module) {
    return new SearchModel_ProvideSearcheRpositoryFactory(module);
  }
}
