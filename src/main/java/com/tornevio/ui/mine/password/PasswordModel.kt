/*
 * A Dagger module that holds the view it was built with. The presenter it provides gets that view
 * plus a PasswordRepository of its own.
 */
package com.tornevio.ui.mine.password

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class PasswordModel constructor(private val iView: PasswordContract.IView) {
    @PerActivity
    @Provides
    fun providePasswordPresenter(): PasswordPresenter {
        return PasswordPresenter(iView, PasswordRepository())
    }

    @PerActivity
    @Provides
    fun providePasswordRepository(): PasswordRepository {
        return PasswordRepository()
    }
}
