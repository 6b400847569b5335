/*
 * Dagger module holding the activity as the view and supplying, once per activity scope, a
 * LoginPresenter built with a new LoginRepository.
 */
package com.tornevio.ui.login

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@Module
@PerActivity
class LoginModel constructor(private val iView: LoginContract.iView) {

    @Provides
    @PerActivity
    fun provideLoginPresenter() : LoginPresenter {
        return LoginPresenter(iView,LoginRepository())
    }

    @Provides
    @PerActivity
    fun provideLoginRepository() : LoginRepository {
        return LoginRepository()
    }
}
