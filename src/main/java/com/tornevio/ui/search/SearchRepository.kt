/*
 * Wraps SearchApi calls, running each request on the IO scheduler and delivering results on the
 * Android main thread. Every method unwraps the response's data field, so callers get the payload
 * without the envelope. The API client is built once per repository with
 * HttpService.generateWithHeader.
 */
package com.tornevio.ui.search

import com.tornevio.api.SearchApi
import com.tornevio.entity.HistoryItem
import com.tornevio.entity.HotNews
import com.tornevio.entity.SearchResult
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class SearchRepository : SearchContract.Repository {
    private val searchApi: SearchApi = HttpService.generateWithHeader(SearchApi::class.java)

    override fun getHotNews(): Observable<MutableList<HotNews>> {
        return searchApi.getHotNews(6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t ->
                    t.data
                }
    }

    override fun search(keywords: String): Observable<SearchResult> {
        return searchApi.search(keywords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t ->
                    t.data
                }
    }

    /**
     * The three history groups are merged in the order new, old, older; for example, 2 new, 1 old
     * and 0 older items give a list of 3. The result is null if the response has no data.
     */
    override fun getHistories(): Observable<MutableList<HistoryItem>> {
        return searchApi.getHistories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t ->
                    t.data?.run { (new + old + older).toMutableList() }
                }
    }
}
