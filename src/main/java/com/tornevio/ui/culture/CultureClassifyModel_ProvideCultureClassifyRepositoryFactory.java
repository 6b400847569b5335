/*
 * Wraps a CultureClassifyModel's repository-providing method in the Factory interface. Callers get
 * a repository through get(), and a null result is turned into an error.
 */
package com.tornevio.ui.culture;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CultureClassifyModel_ProvideCultureClassifyRepositoryFactory implements Factory<CultureClassifyRepository> {
  private final CultureClassifyModel module;

  public CultureClassifyModel_ProvideCultureClassifyRepositoryFactory(CultureClassifyModel module) {
    this.module = module;
  }

  @Override
  public CultureClassifyRepository get() {
    // Calls the module on every get() with no caching of its own. A null return throws a
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideCultureClassifyRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CultureClassifyRepository> create(CultureClassifyModel module) {
    return new CultureClassifyModel_ProvideCultureClassifyRepositoryFactory(module);
  }
}
