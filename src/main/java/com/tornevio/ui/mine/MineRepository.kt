/*
 * Wraps UserDetailApi calls for the mine screen. Each request is subscribed on the IO scheduler
 * and observed on the Android main thread, so the presenter's callbacks can update views directly.
 */
package com.tornevio.ui.mine

import com.tornevio.api.UserDetailApi
import com.tornevio.entity.Head
import com.tornevio.entity.UserDetail
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MineRepository() : MineContract.Repository {

    /**
     * A new API instance is generated through HttpService for each repository, and MineModel
     * creates repositories per call.
     */
    private var userDetailApi: UserDetailApi = HttpService.generateWithHeader<UserDetailApi>(UserDetailApi::class.java)

    override fun logout(): Observable<Head> {
        return userDetailApi.logout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun editMsg(type: Int, info: String): Observable<Head> {
        return userDetailApi.edit(type, info).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun requestUserDetail(): Observable<UserDetail> {
        // The map runs on the main thread and unwraps the response's data field. If the response
        // is null, the assertion throws inside the stream and reaches the subscriber's onError.
        return userDetailApi.requestUserDetail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map { it!!.data }
    }

    override fun editEmail(mail: String): Observable<Head> {
        return userDetailApi.editEmail(mail).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
