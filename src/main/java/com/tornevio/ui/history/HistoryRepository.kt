/*
 * Wraps the history API call. The request runs on the IO scheduler and results arrive on the
 * Android main thread. Each response is reduced to its data field before any subscriber sees it.
 */
package com.tornevio.ui.history

import com.tornevio.api.HistoryApi
import com.tornevio.entity.History
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HistoryRepository : HistoryContract.Repository {
    private var historyApi: HistoryApi = HttpService.generateWithHeader(HistoryApi::class.java)

    override fun getHistories(): Observable<History> {
        return historyApi.getHistories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }
}
