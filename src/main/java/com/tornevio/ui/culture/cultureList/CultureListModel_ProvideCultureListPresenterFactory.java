/*
 * Exposes a CultureListModel's presenter-providing method through the Factory interface. get()
 * returns the module's presenter and rejects null.
 */
package com.tornevio.ui.culture.cultureList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CultureListModel_ProvideCultureListPresenterFactory implements Factory<CultureListPresenter> {
  private final CultureListModel module;

  public CultureListModel_ProvideCultureListPresenterFactory(CultureListModel module) {
    this.module = module;
  }

  @Override
  public CultureListPresenter get() {
    // No caching happens here, so the module is called on every get(). A null return throws with
    // this message.
    return Preconditions.checkNotNull(
        module.provideCultureListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CultureListPresenter> create(CultureListModel module) {
    return new CultureListModel_ProvideCultureListPresenterFactory(module);
  }
}
