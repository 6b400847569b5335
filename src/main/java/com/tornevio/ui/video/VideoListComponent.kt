/*
 * Dagger component that injects VideoListFragment, taking shared bindings from
 * ApplicationComponent and screen bindings from VideoListModel.
 */
package com.tornevio.ui.video

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import dagger.Component

@PerActivity
@Component(dependencies = [ApplicationComponent::class],modules = [VideoListModel::class])
interface VideoListComponent {
    fun inject(videoListFragment: VideoListFragment)
}
