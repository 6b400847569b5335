/*
 * Wraps a PasswordApi client, which HttpService.generateWithHeader builds once per repository
 * instance. Both calls subscribe on the IO scheduler and deliver results on the Android main
 * thread, so the presenter's callbacks can update views directly.
 */
package com.tornevio.ui.mine.password

import com.tornevio.api.PasswordApi
import com.tornevio.entity.Head
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PasswordRepository : PasswordContract.Repository {
    private val passwordApi: PasswordApi
    init {
        passwordApi = HttpService.generateWithHeader(PasswordApi::class.java)
    }

    override fun getVCode(): Observable<Head> {
        return passwordApi.getCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun editPassword(code: String, password: String): Observable<Head> {
        return passwordApi.editPassword(code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
