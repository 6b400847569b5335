/*
 * Adapts VideoListModel.provideVideoListPresenter to a Factory. DaggerVideoListComponent wraps it
 * in a caching provider.
 */
package com.tornevio.ui.video;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoListModel_ProvideVideoListPresenterFactory implements Factory<VideoListPresenter> {
    private final VideoListModel module;

    public VideoListModel_ProvideVideoListPresenterFactory(VideoListModel module) {
        this.module = module;
    }

    @Override
    public VideoListPresenter get() {
        // Each get calls the module method again. A null result throws NullPointerException with
        // this message.
        return Preconditions.checkNotNull(
                module.provideVideoListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<VideoListPresenter> create(VideoListModel module) {
        return new VideoListModel_ProvideVideoListPresenterFactory(module);
    }
}
