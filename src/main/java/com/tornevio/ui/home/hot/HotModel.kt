/*
 * Dagger module that supplies a HotRepository and a HotPresenter tied to the view given to its
 * constructor.
 */
package com.tornevio.ui.home.hot

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class HotModel(private val iView: HotContract.IView) {

    @Provides
    @PerActivity
    fun provideHotRepository(): HotRepository {
        return HotRepository()
    }

    @Provides
    @PerActivity
    fun provideHotPresenter(): HotPresenter {
        // Builds the presenter from its own direct call to provideHotRepository.
        return HotPresenter(iView, provideHotRepository())
    }
}
