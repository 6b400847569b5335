/*
 * Base for login-related screens: it builds a per-activity Dagger graph that injects a
 * LoginPresenter reporting back to this activity. Every view callback is an empty default, so
 * subclasses override only the results they use. Errors go to the base handling first and then
 * show a toast.
 */
package com.tornevio.ui.login

import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Common
import com.tornevio.entity.Head
import com.tornevio.entity.UserToken
import com.tornevio.http.ApiException

import es.dmoral.toasty.Toasty

import javax.inject.Inject

open class BaseLoginActivity : BaseActivity(),LoginContract.iView{

    @Inject
    lateinit var loginPresenter: LoginPresenter


    /**
     * Must run before loginPresenter is read; LoginModel(this) makes this activity the view the
     * presenter calls back.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerLoginComponent
                .builder()
                .applicationComponent(baseActivityComponent)
                .loginModel(LoginModel(this))
                .build()
                .inject(this)
    }

    override fun onLogin(userToken: UserToken) {

    }

    override fun onInvitationCode(common: Common) {
    }

    override fun onSetPassword(common: Common) {
    }

    override fun onInviteCode(msg: String) {
    }

    override fun onRegister(common: Common) {
    }

    override fun onRequestCode(head: Head) {
    }

    override fun onError(e: ApiException?) {
        super.onError(e)
        Toasty.normal(this,"出错了！").show()
    }

}
