/*
 * Dagger module built with the view. It hands that view, together with a new repository, to a new
 * presenter, scoped per activity.
 */
package com.tornevio.ui.find.show

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class ShowListModel
constructor(private val iView: ShowListContract.IView){

    @PerActivity
    @Provides
    fun provideShowListPresenter(): ShowListPresenter {
        // The view given to the module's constructor becomes the target of the presenter's
        // callbacks.
        return ShowListPresenter(iView, provideShowListRepository())
    }

    @PerActivity
    @Provides
    fun provideShowListRepository(): ShowListRepository {
        return ShowListRepository()
    }

}
