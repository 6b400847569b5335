package com.tornevio.ui.update

import com.tornevio.api.UpdateApi
import com.tornevio.entity.Update
import com.tornevio.http.ApiResponsEntity
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The request runs on the io scheduler and the reply arrives on the Android main thread.
 */
class UpdateRepository : UpdateContract.Repository {
    private val updateApi: UpdateApi = HttpService.generateWithHeader(UpdateApi::class.java)

    override fun checkUpdate(versionName: String, versionCode: Int): Observable<ApiResponsEntity<Update>> {
        return updateApi.checkUpdate(versionCode, versionName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
