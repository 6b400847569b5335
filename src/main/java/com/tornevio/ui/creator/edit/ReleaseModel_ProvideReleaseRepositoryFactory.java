/*
 * Wraps ReleaseModel.provideReleaseRepository as a Factory. Each get() calls the module method and
 * turns a null result into NullPointerException.
 */
package com.tornevio.ui.creator.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReleaseModel_ProvideReleaseRepositoryFactory implements Factory<ReleaseRepository> {
  private final ReleaseModel module;

  public ReleaseModel_ProvideReleaseRepositoryFactory(ReleaseModel module) {
    this.module = module;
  }

  @Override
  public ReleaseRepository get() {
    // With no caching, every get() calls the module again, so reuse of one repository depends only
    // on what the module returns.
    return Preconditions.checkNotNull(
        module.provideReleaseRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReleaseRepository> create(ReleaseModel module) {
    return new ReleaseModel_ProvideReleaseRepositoryFactory(module);
  }
}
