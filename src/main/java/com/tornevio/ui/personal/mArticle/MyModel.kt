/*
 * Dagger module bound to one IView. provideMyPresenter builds its own MyRepository, so it is a
 * separate instance from provideMyRepository's.
 */
package com.tornevio.ui.personal.mArticle

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class MyModel(private val iView: MyContract.IView) {

    @PerActivity
    @Provides
    fun provideMyPresenter(): MyPresenter {
        return MyPresenter(iView, MyRepository())
    }

    @PerActivity
    @Provides
    fun provideMyRepository(): MyRepository {
        return MyRepository()
    }
}
