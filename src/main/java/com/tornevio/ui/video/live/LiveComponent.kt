/*
 * Per-activity Dagger component that builds on ApplicationComponent with LiveModel and injects
 * into VideoListClassifyFragment or LiveFragment.
 */
package com.tornevio.ui.video.live

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import com.tornevio.ui.video.VideoListClassifyFragment

import dagger.Component

/**
 * Live 的 component
 */
@PerActivity
@Component(dependencies = [ApplicationComponent::class], modules = [LiveModel::class])
interface LiveComponent{
    fun inject(videoListClassifyFragment: VideoListClassifyFragment)
    fun inject(liveFragment: LiveFragment)
}
