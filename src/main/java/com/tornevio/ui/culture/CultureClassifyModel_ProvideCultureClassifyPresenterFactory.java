/*
 * Wraps a CultureClassifyModel's presenter-providing method in the Factory interface. Callers get
 * a presenter through get(), and a null result is rejected instead of being passed on.
 */
package com.tornevio.ui.culture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CultureClassifyModel_ProvideCultureClassifyPresenterFactory implements Factory<CultureClassifyPresenter> {
  private final CultureClassifyModel module;

  public CultureClassifyModel_ProvideCultureClassifyPresenterFactory(CultureClassifyModel module) {
    this.module = module;
  }

  @Override
  public CultureClassifyPresenter get() {
    // Calls the module on every get() with no caching of its own. A null return becomes a
    // NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.provideCultureClassifyPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CultureClassifyPresenter> create(CultureClassifyModel module) {
    return new CultureClassifyModel_ProvideCultureClassifyPresenterFactory(module);
  }
}
