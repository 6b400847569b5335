/*
 * Supplies SearchRepository values from a stored SearchModel for code that asks through the
 * Factory interface.
 */
package com.tornevio.ui.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Adapts SearchModel.provideSearchRepository to a Factory. Each get() calls the module method
 * again.
 */
public final class SearchModel_ProvideSearchRepositoryFactory implements Factory<SearchRepository> {
  private final SearchModel module;

  public SearchModel_ProvideSearchRepositoryFactory(SearchModel module) {
    this.module = module;
  }

  @Override
  public SearchRepository get() {
    // A null from the module method fails here with NullPointerException rather than being
    // returned.
    return Preconditions.checkNotNull(
        module.provideSearchRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create does not check the module for null, but get dereferences it, so a null module fails
   * only on the first get.
   */
  public static Factory<SearchRepository> create(SearchModel module) {
    return new SearchModel_ProvideSearchRepositoryFactory(module);
  }
}
