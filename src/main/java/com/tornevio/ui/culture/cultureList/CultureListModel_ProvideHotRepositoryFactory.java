package com.tornevio.ui.culture.cultureList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls the module on every get() and caches nothing. A null repository throws a
 * NullPointerException with the message below.
 */
public final class CultureListModel_ProvideHotRepositoryFactory implements Factory<CultureListRepository> {
  private final CultureListModel module;

  public CultureListModel_ProvideHotRepositoryFactory(CultureListModel module) {
    this.module = module;
  }

  @Override
  public CultureListRepository get() {
    return Preconditions.checkNotNull(
        module.provideHotRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CultureListRepository> create(CultureListModel module) {
    return new CultureListModel_ProvideHotRepositoryFactory(module);
  }
}
