/*
 * Produces a HistoryPresenter by calling the module's provideHistoryPresenter on every get,
 * without caching; DaggerHistoryComponent supplies the once-only behaviour by wrapping it.
 */
package com.tornevio.ui.history;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HistoryModel_ProvideHistoryPresenterFactory
    implements Factory<HistoryPresenter> {
  private final HistoryModel module;

  public HistoryModel_ProvideHistoryPresenterFactory(HistoryModel module) {
    this.module = module;
  }

  @Override
  public HistoryPresenter get() {
    // A null result fails here as NullPointerException rather than reaching the activity.
    return Preconditions.checkNotNull(
        module.provideHistoryPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HistoryPresenter> create(HistoryModel module) {
    return new HistoryModel_ProvideHistoryPresenterFactory(module);
  }
}
