/*
 * Wraps the authentication API calls as RxJava Observables that do their network work on the io
 * scheduler and deliver results on the Android main thread. The upload spreads a RealNameAuth's
 * fields into separate API arguments in a fixed order, and the profession list is unwrapped from
 * its response envelope.
 */
package com.tornevio.ui.mine.authenticate

import com.tornevio.api.AuthenticateApi
import com.tornevio.entity.Head
import com.tornevio.entity.Professions
import com.tornevio.entity.RealNameAuth
import com.tornevio.http.ApiResponsEntity
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class AuthenticateRepository : AuthenticateContract.Repository {
    private val authenticateApi: AuthenticateApi = HttpService.generateWithHeader(AuthenticateApi::class.java)

    override fun uploadRealNameAuth(realNameAuth: RealNameAuth): Observable<Head> =
            authenticateApi.uploadRealNameAuth(realNameAuth.name,
                    realNameAuth.number, realNameAuth.profession, realNameAuth.front,
                    realNameAuth.back)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The map runs after observeOn, so unwrapping happens on the main thread. A null response
     * fails the !! check, and RxJava passes that exception to the subscriber's onError.
     */
    override fun getProfessions(): Observable<List<Professions>> =
            authenticateApi.getProfessions()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { t: ApiResponsEntity<List<Professions>>? -> t!!.data }
}
