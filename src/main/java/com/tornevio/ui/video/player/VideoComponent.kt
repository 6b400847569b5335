/*
 * Dagger component, scoped per activity and built on BaseActivityComponent, that fills
 * VideoPlayerActivity's injected fields using VideoModel's providers.
 */
package com.tornevio.ui.video.player

import com.tornevio.anotations.PerActivity
import com.tornevio.base.BaseActivityComponent
import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(BaseActivityComponent::class), modules = arrayOf(VideoModel::class))
interface VideoComponent {
    fun inject(videoActivity: VideoPlayerActivity)
}
