/*
 * Exposes VideoModel.provideVideoRepository as a Factory. get() calls the module on every request
 * without caching, and a null return becomes a NullPointerException carrying the message shown.
 */
package com.tornevio.ui.video.player;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoModel_ProvideVideoRepositoryFactory implements Factory<VideoRepository> {
  private final VideoModel module;

  public VideoModel_ProvideVideoRepositoryFactory(VideoModel module) {

    this.module = module;
  }

  @Override
  public VideoRepository get() {
    return Preconditions.checkNotNull(module.provideVideoRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoRepository> create(VideoModel module) {
    return new VideoModel_ProvideVideoRepositoryFactory(module);
  }
}
