/*
 * Builds the network calls behind the show screens on a `ShowApi` created with headers. Each
 * method runs its request on the io scheduler. Most also deliver results on the Android main
 * thread and unwrap the response's `data` field. The two create calls return the raw `Head`
 * response without unwrapping. The token call unwraps `data` but sets no observe scheduler.
 */
package com.tornevio.ui.find.show

import com.tornevio.api.ShowApi
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.entity.OssToken
import com.tornevio.entity.ShowDetail
import com.tornevio.entity.Shows
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ShowListRepository : ShowListContract.Repository {

    private var showApi: ShowApi

    init {
        showApi = HttpService.generateWithHeader(ShowApi::class.java)
    }

    override fun getShows(page: Int, pageSize: Int, sort: Int): Observable<Shows> {
        // A sort of 0 selects the API overload that omits the sort parameter, while any other
        // value is passed through as given.
        return if (sort == 0) {
            showApi.getShows(page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.data }
        } else {
            showApi.getShows(page, pageSize, sort)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.data }
        }
    }

    override fun getOssToken(): Observable<OssToken> {
        // The fixed `"android"` argument is sent as given. `map` extracts `data` just as the other
        // read calls do.
        return showApi.getOssToken("android")
                .subscribeOn(Schedulers.io())
                .map { it.data }
    }

    override fun getDetail(id: Int): Observable<ShowDetail> {
        // Detail lookup reuses the single-argument `getShows` overload with the show id.
        return showApi.getShows(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    override fun getComments(id: Int, page: Int, pageSize: Int): Observable<Comments> {
        return showApi.getComments(id, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    override fun createComments(id: Int, comment: String, target: Int): Observable<Head> {
        // No `map` is applied here, so the caller receives the whole `Head` response, not an
        // unwrapped `data` field.
        return showApi.createComments(id, comment, target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun createShow(title: String, content: String, pic1: String?, pic2: String?, pic3: String?, videoUrl: String?): Observable<Head> {
        return showApi.createShow(title, content, pic1, pic2, pic3, videoUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
