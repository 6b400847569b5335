/*
 * Fetches culture categories from an API client built with headers. The request runs on the IO
 * scheduler, results are delivered on the Android main thread, and only each response's data field
 * is emitted.
 */
package com.tornevio.ui.culture

import com.tornevio.api.CultureApi
import com.tornevio.entity.CultureClassify
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CultureClassifyRepository : CultureClassifyContract.Repository {

    /**
     * Each repository instance builds its own API client.
     */
    private var cultureClassifyApi = HttpService.generateWithHeader(CultureApi::class.java)

    override fun getCultureClassify(): Observable<MutableList<CultureClassify>?> {
        return cultureClassifyApi.getCultureClassify()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }
}
