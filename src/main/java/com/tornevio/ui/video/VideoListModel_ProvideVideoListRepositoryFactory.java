/*
 * Supplies VideoListRepository values from a stored VideoListModel through the Factory interface.
 */
package com.tornevio.ui.video;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoListModel_ProvideVideoListRepositoryFactory
    implements Factory<VideoListRepository> {
  private final VideoListModel module;

  public VideoListModel_ProvideVideoListRepositoryFactory(VideoListModel module) {
    this.module = module;
  }

  @Override
  public VideoListRepository get() {
    // Each get calls the module again, so any caching has to come from a wrapper. A null result
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideVideoListRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VideoListRepository> create(VideoListModel module) {
    return new VideoListModel_ProvideVideoListRepositoryFactory(module);
  }
}
