/*
 * A Dagger module that holds the category view and provides, within activity scope, a presenter
 * bound to that view and a standalone repository.
 */
package com.tornevio.ui.culture

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class CultureClassifyModel(private val iView: CultureClassifyContract.IView) {

    @PerActivity
    @Provides
    fun provideCultureClassifyPresenter(): CultureClassifyPresenter {
        // This presenter builds its own repository, separate from the one
        // provideCultureClassifyRepository returns.
        return CultureClassifyPresenter(iView, CultureClassifyRepository())
    }

    @PerActivity
    @Provides
    fun provideCultureClassifyRepository(): CultureClassifyRepository {
        return CultureClassifyRepository()
    }
}
