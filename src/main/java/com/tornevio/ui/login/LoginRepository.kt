/*
 * Wraps LoginApi calls for the login flow. Each request subscribes on the io scheduler and
 * delivers on the Android main thread. Every method except getVCode then maps the response to its
 * data field. getVCode returns the API's Head unchanged. Nothing is cached, because every call
 * builds a new chain.
 */
package com.tornevio.ui.login

import com.tornevio.api.LoginApi
import com.tornevio.entity.Common
import com.tornevio.entity.Head
import com.tornevio.entity.UserToken
import com.tornevio.entity.Values
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 登录数据仓库
 */
class LoginRepository : LoginContract.repository{
    /**
     * Created once per LoginRepository through HttpService.generateWithPublicParams and shared by
     * all six methods.
     */
    private var loginApi = HttpService.generateWithPublicParams(LoginApi::class.java)

    override fun register(mobile: String, vcode: String): Observable<Common> = loginApi
            .register(mobile,vcode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t -> t.data }

    override fun getVCode(phone: String): Observable<Head> = loginApi
            .getCode(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    override fun invitationCode(mobile: String, vCode: String): Observable<Common> = loginApi
            .invitationCode(mobile,vCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t -> t.data }

    override fun setPassword(mobile: String, password: String): Observable<Common> = loginApi
            .setPassword(mobile,password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t -> t.data }

    override fun login(mobile: String, password: String): Observable<UserToken> = loginApi
            .login(mobile,password)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t -> t.data }

    override fun getInviteCode(): Observable<Values> = loginApi
            .getInviteCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { t -> t.data }

}
