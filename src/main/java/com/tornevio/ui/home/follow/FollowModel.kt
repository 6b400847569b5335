/*
 * Dagger module that supplies a follow repository and a presenter bound to the view passed to its
 * constructor, each annotated with the PerActivity scope.
 */
package com.tornevio.ui.home.follow

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class FollowModel(private val iView: FollowContract.IView) {

    @PerActivity
    @Provides
    fun provideFollowRepository(): FollowRepository {
        return FollowRepository()
    }

    @PerActivity
    @Provides
    fun provideFollowPresenter(): FollowPresenter {
        return FollowPresenter(iView, FollowRepository())
    }

}
