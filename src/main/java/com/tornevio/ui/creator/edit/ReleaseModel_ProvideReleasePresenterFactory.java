/*
 * Wraps ReleaseModel.provideReleasePresenter as a Factory. Each get() calls the module method and
 * rejects a null result with NullPointerException.
 */
package com.tornevio.ui.creator.edit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReleaseModel_ProvideReleasePresenterFactory implements Factory<ReleasePresenter> {
  private final ReleaseModel module;

  public ReleaseModel_ProvideReleasePresenterFactory(ReleaseModel module) {
    this.module = module;
  }

  @Override
  public ReleasePresenter get() {
    // Nothing is cached here; DaggerReleaseComponent adds caching by wrapping this factory in
    // DoubleCheck.
    return Preconditions.checkNotNull(
        module.provideReleasePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReleasePresenter> create(ReleaseModel module) {
    return new ReleaseModel_ProvideReleasePresenterFactory(module);
  }
}
