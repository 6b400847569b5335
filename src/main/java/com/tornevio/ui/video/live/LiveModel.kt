/*
 * Dagger module supplying the live screen's per-activity LivePresenter, bound to the given view,
 * and a LiveRepository; the presenter builds its own repository.
 */
package com.tornevio.ui.video.live

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

/**
 * LiveFragment 的 module
 */
@PerActivity
@Module
class LiveModel(private val iView:LiveContract.IView) {

    @PerActivity
    @Provides
    fun provideLivePresenter():LivePresenter{
        return LivePresenter(iView, LiveRepository())
    }

    @PerActivity
    @Provides
    fun provideLiveRepository():LiveRepository{
        return LiveRepository()
    }
}
