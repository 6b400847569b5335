/*
 * Dagger module that hands the view to a new CultureListPresenter. The presenter gets its own
 * CultureListRepository, separate from the one provideCultureListRepository returns.
 */
package com.tornevio.ui.culture.cultureList

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class CultureListModel(private val iView: CultureListContract.IView) {

    @PerActivity
    @Provides
    fun provideCultureListPresenter(): CultureListPresenter {
        return CultureListPresenter(iView, CultureListRepository())
    }

    @PerActivity
    @Provides
    fun provideCultureListRepository(): CultureListRepository {
        return CultureListRepository()
    }

}
