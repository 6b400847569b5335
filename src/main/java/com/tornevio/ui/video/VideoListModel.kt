/*
 * Dagger module that supplies a per-activity VideoListPresenter bound to the view passed at
 * construction, plus a VideoListRepository.
 */
package com.tornevio.ui.video

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class VideoListModel(private val iView: VideoListContract.IView) {

    @PerActivity
    @Provides
    fun provideVideoListPresenter(): VideoListPresenter {
        // The presenter gets its own new repository, not the provided one.
        return VideoListPresenter(iView, VideoListRepository())
    }

    @PerActivity
    @Provides
    fun provideVideoListRepository(): VideoListRepository {
        return VideoListRepository()
    }
}
