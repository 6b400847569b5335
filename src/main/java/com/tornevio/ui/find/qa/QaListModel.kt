/*
 * Dagger module built around a view; it provides a per-activity presenter bound to that view, and
 * a repository.
 */
package com.tornevio.ui.find.qa

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class QaListModel(private val iView: QaListContract.IView) {
    @Provides
    @PerActivity
    fun provideQaListPresenter() = QaListPresenter(iView, QaListRepository())

    @Provides
    @PerActivity
    fun provideQaListRepository() = QaListRepository()
}
