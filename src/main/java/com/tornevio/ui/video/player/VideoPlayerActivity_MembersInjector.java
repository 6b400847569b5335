/*
 * Assigns a VideoPlayerActivity's presenter field from the given Provider, calling get() once per
 * injectMembers. Whether activities share a presenter therefore depends on the provider passed to
 * create.
 */
package com.tornevio.ui.video.player;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoPlayerActivity_MembersInjector implements MembersInjector<VideoPlayerActivity> {
  private final Provider<VideoPresenter> presenterProvider;

  public VideoPlayerActivity_MembersInjector(Provider<VideoPresenter> presenterProvider) {

    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoPlayerActivity> create(
      Provider<VideoPresenter> presenterProvider) {

    return new VideoPlayerActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoPlayerActivity instance) {
    // Null activities are refused before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
