/*
 * Activity-scoped Dagger module that keeps the given view and supplies a presenter and a
 * repository.
 */
package com.tornevio.ui.find.micro

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class MicroClassifyModel(private val iView: MicroClassifyContract.IView) {

    @Provides
    @PerActivity
    fun provideMicroPresenter(): MicroClassifyPresenter {
        // Builds its own repository instead of reusing provideMicroRepository's instance.
        return MicroClassifyPresenter(iView, MicroClassifyRepository())
    }

    @Provides
    @PerActivity
    fun provideMicroRepository(): MicroClassifyRepository {
        return MicroClassifyRepository()
    }
}
