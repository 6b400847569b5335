/*
 * Exposes a CultureListModel's repository-providing method through the Factory interface. get()
 * returns the module's repository and rejects null.
 */
package com.tornevio.ui.culture.cultureList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CultureListModel_ProvideCultureListRepositoryFactory implements Factory<CultureListRepository> {
  private final CultureListModel module;

  public CultureListModel_ProvideCultureListRepositoryFactory(CultureListModel module) {
    this.module = module;
  }

  @Override
  public CultureListRepository get() {
    // No caching happens here, so the module is called on every get(). A null return throws with
    // this message.
    return Preconditions.checkNotNull(
        module.provideCultureListRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CultureListRepository> create(CultureListModel module) {
    return new CultureListModel_ProvideCultureListRepositoryFactory(module);
  }
}
