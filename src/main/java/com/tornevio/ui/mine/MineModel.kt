package com.tornevio.ui.mine

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

/**
 * Provides the mine presenter, built with the view handed in from outside.
 */
@PerActivity
@Module
class MineModel(private val iView: MineContract.IView) {

    /**
     * Per-activity scope: one presenter per MineComponent instance, bound to the view given to
     * this module.
     */
    @PerActivity
    @Provides
    fun provideMinePresenter(): MinePresenter {
        // The presenter builds its own MineRepository, separate from the one provided below.
        return MinePresenter(iView, MineRepository())
    }

    @PerActivity
    @Provides
    fun provideMineRepository(): MineRepository {
        return MineRepository()
    }

}
