/*
 * Exposes the release requests as RxJava observables built on one ShowApi instance. Each create
 * call subscribes on the io scheduler and delivers on the Android main thread, so the presenter's
 * subscribers can update the view directly. getOssToken differs: it is not moved to the main
 * thread, and it unwraps the data field of the response.
 */
package com.tornevio.ui.creator.edit

import com.tornevio.api.ShowApi
import com.tornevio.entity.Head
import com.tornevio.entity.OssToken
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ReleaseRepository : ReleaseContract.Repository {

    /**
     * Built once when the repository is constructed and shared by every request.
     */
    private val showApi: ShowApi = HttpService.generateWithHeader(ShowApi::class.java)

    override fun createNews(content: String, pic1: String?, pic2: String?, pic3: String?): Observable<Head> =
            showApi.createNews(content, pic1, pic2, pic3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun createArticles(title: String, content: String): Observable<Head> =
            showApi.createArticles(title, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun createQuestions(title: String, content: String): Observable<Head> =
            showApi.createQuestions(title, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun createEssays(title: String, content: String): Observable<Head> =
            showApi.createEssays(title, content)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    override fun createVideos(title: String, cover: String, video_url: String): Observable<Head> =
            showApi.createVideos(title, cover, video_url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The map step passes on only the response's data; if that is null, the presenter's null check
     * skips the upload.
     */
    override fun getOssToken(): Observable<OssToken> =
            showApi.getOssToken("android")
                    .subscribeOn(Schedulers.io())
                    .map { t -> t.data }
}
