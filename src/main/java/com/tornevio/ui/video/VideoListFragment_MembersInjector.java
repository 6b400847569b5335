/*
 * Sets the presenter field of a VideoListFragment from a Provider of VideoListPresenter.
 * DaggerVideoListComponent supplies the provider.
 */
package com.tornevio.ui.video;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoListFragment_MembersInjector implements MembersInjector<VideoListFragment> {
    private final Provider<VideoListPresenter> presenterProvider;

    public VideoListFragment_MembersInjector(Provider<VideoListPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<VideoListFragment> create(Provider<VideoListPresenter> presenterProvider) {
        return new VideoListFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(VideoListFragment instance) {
        // A null fragment fails at once with NullPointerException.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // With the component's DoubleCheck provider, repeated calls return the same presenter
        // instance.
        instance.presenter = presenterProvider.get();
    }
}
