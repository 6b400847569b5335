/*
 * Dagger module that keeps the view passed at construction and provides a presenter bound to it.
 * provideReleasePresenter builds its own ReleaseRepository, separate from the one that
 * provideReleaseRepository returns.
 */
package com.tornevio.ui.creator.edit

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class ReleaseModel(
    private val iView: ReleaseContract.IView
) {
    @PerActivity
    @Provides
    fun provideReleasePresenter(): ReleasePresenter{
        return ReleasePresenter(iView, ReleaseRepository())
    }

    @PerActivity
    @Provides
    fun provideReleaseRepository(): ReleaseRepository{
        return ReleaseRepository()
    }

}
