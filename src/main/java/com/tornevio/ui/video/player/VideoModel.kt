/*
 * Dagger module that gives the activity's view to a new VideoPresenter.
 */
package com.tornevio.ui.video.player

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class VideoModel(private val iView: VideoContract.IView) {
    @PerActivity
    @Provides
    fun provideVideoPresenter(): VideoPresenter {
        // Builds its own VideoRepository instead of calling provideVideoRepository, so the two
        // providers return separate instances.
        return VideoPresenter(iView, VideoRepository())
    }

    @PerActivity
    @Provides
    fun provideVideoRepository(): VideoRepository {
        return VideoRepository()
    }
}
