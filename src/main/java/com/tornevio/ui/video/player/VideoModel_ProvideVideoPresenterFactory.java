/*
 * Adapts VideoModel.provideVideoPresenter to a Factory. Each get() calls the module again with no
 * caching, and a null result raises a NullPointerException with the message shown.
 */
package com.tornevio.ui.video.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoModel_ProvideVideoPresenterFactory implements Factory<VideoPresenter> {
  private final VideoModel module;

  public VideoModel_ProvideVideoPresenterFactory(VideoModel module) {

    this.module = module;
  }

  @Override
  public VideoPresenter get() {
    return Preconditions.checkNotNull(module.provideVideoPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoPresenter> create(VideoModel module) {
    return new VideoModel_ProvideVideoPresenterFactory(module);
  }
}
