/*
 * Dagger module holding the view the activity passes in. It builds the presenter from that view
 * and from a repository it creates by calling provideAuthenticateRepository directly.
 */
package com.tornevio.ui.mine.authenticate

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class AuthenticateModel(private val iView: AuthenticateContract.IView) {

    @PerActivity
    @Provides
    fun provideAuthenticatePresenter():AuthenticatePresenter{
        return AuthenticatePresenter(iView,provideAuthenticateRepository())
    }

    @PerActivity
    @Provides
    fun provideAuthenticateRepository():AuthenticateRepository{
        return AuthenticateRepository()
    }

}
