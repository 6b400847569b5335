/*
 * Dagger module that builds the splash presenter around the view given to its constructor. Each
 * provider creates its own new SplashRepository rather than sharing one.
 */
package com.tornevio.ui.splash

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class SplashModel(private val iView: SplashContract.IView) {
    @PerActivity
    @Provides
    fun provideSplashPresenter(): SplashPresenter {
        return SplashPresenter(iView, SplashRepository())
    }

    @PerActivity
    @Provides
    fun provideSplashRepository(): SplashRepository {
        return SplashRepository()
    }
}
