/*
 * Dagger module that supplies the main presenter and repository at activity scope. Both providers
 * cast the stored view to MainActivity, so the view passed in must be a MainActivity.
 */
package com.tornevio.ui.main

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

/*
首页activity的model
 */
@PerActivity
@Module
class MainModel(var view: MainContract.View) {

    @PerActivity
    @Provides
    fun provideMainPresenter(): MainPresent {
        val activity = view as MainActivity
        val repository = MainRepository(activity)
        // Builds its own MainRepository, separate from the instance provided below.
        return MainPresent(view, repository)
    }

    @PerActivity
    @Provides
    fun provideMainRepository(): MainRepository {
        val activity = view as MainActivity
        return MainRepository(activity)
    }
}
