/*
 * Exposes LiveModel.provideLiveRepository as a Factory. get() calls the module every time without
 * caching, and a null result becomes a NullPointerException, so sharing one repository needs a
 * wrapper such as DoubleCheck.
 */
package com.tornevio.ui.video.live;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveModel_ProvideLiveRepositoryFactory implements Factory<LiveRepository> {
  private final LiveModel module;

  public LiveModel_ProvideLiveRepositoryFactory(LiveModel module) {

    this.module = module;
  }

  @Override
  public LiveRepository get() {
    return Preconditions.checkNotNull(module.provideLiveRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveRepository> create(LiveModel module) {
    return new LiveModel_ProvideLiveRepositoryFactory(module);
  }
}
