/*
 * Sets the presenter field of a VideoListClassifyFragment from a Provider of LivePresenter. Each
 * injectMembers call takes one value from that provider.
 */
package com.tornevio.ui.video;

import com.tornevio.ui.video.live.LivePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListClassifyFragment_MembersInjector
    implements MembersInjector<VideoListClassifyFragment> {
  private final Provider<LivePresenter> presenterProvider;

  public VideoListClassifyFragment_MembersInjector(Provider<LivePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<VideoListClassifyFragment> create(
      Provider<LivePresenter> presenterProvider) {
    return new VideoListClassifyFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(VideoListClassifyFragment instance) {
    // A null fragment fails at once with NullPointerException, and the provider is not touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether fragments share one LivePresenter depends on the provider supplied to create, not on
    // this class.
    instance.presenter = presenterProvider.get();
  }
}
