/*
 * Adapts LiveModel.provideLivePresenter to a Factory. Each get() calls the module afresh with no
 * caching, and a null result is turned into a NullPointerException carrying the message shown.
 */
package com.tornevio.ui.video.live;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveModel_ProvideLivePresenterFactory implements Factory<LivePresenter> {
  private final LiveModel module;

  public LiveModel_ProvideLivePresenterFactory(LiveModel module) {

    this.module = module;
  }

  @Override
  public LivePresenter get() {
    return Preconditions.checkNotNull(module.provideLivePresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LivePresenter> create(LiveModel module) {
    return new LiveModel_ProvideLivePresenterFactory(module);
  }
}
