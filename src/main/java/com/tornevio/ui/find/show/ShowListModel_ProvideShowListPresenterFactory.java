/*
 * Produces a ShowListPresenter by calling the module's provideShowListPresenter on every get, with
 * no caching of its own; DaggerShowListComponent adds caching through DoubleCheck.
 */
package com.tornevio.ui.find.show;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShowListModel_ProvideShowListPresenterFactory
    implements Factory<ShowListPresenter> {
  private final ShowListModel module;

  public ShowListModel_ProvideShowListPresenterFactory(ShowListModel module) {
    this.module = module;
  }

  @Override
  public ShowListPresenter get() {
    // A null from the module fails here rather than later as a null presenter field.
    return Preconditions.checkNotNull(
        module.provideShowListPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShowListPresenter> create(ShowListModel module) {
    return new ShowListModel_ProvideShowListPresenterFactory(module);
  }
}
