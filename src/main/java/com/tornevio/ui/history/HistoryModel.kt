/*
 * Dagger module that holds the view and builds the presenter from it, creating a repository by
 * calling provideHistoryRepository directly.
 */
package com.tornevio.ui.history

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class HistoryModel(private val iView: HistoryContract.IView) {

    @PerActivity
    @Provides
    fun provideHistoryPresenter(): HistoryPresenter = HistoryPresenter(iView, provideHistoryRepository())

    @PerActivity
    @Provides
    fun provideHistoryRepository(): HistoryRepository = HistoryRepository()
}
