/*
 * Loads the personal collection, likes, comments and downloads pages and sends article like
 * changes through two API interfaces built once by HttpService.generateWithHeader. Each request is
 * subscribed on the IO scheduler, so network work stays off the caller's thread, and results are
 * observed on the Android main thread for direct UI use. The four paged queries unwrap the
 * response's data field, so callers receive only the payload.
 */
package com.tornevio.ui.personal

import com.tornevio.api.FollowApi
import com.tornevio.api.PersonalApi
import com.tornevio.entity.Collection
import com.tornevio.entity.Download
import com.tornevio.entity.Head
import com.tornevio.entity.Likes
import com.tornevio.entity.MyComment
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CollectionRepository : CollectionContract.Repository {
    private val personalApi = HttpService.generateWithHeader(PersonalApi::class.java)
    private val followApi = HttpService.generateWithHeader(FollowApi::class.java)

    /**
     * The collection page comes from the getFollowList endpoint, not from a collection-named one.
     */
    override fun getCollects(page: Int, pageSize: Int): Observable<Collection> =
        personalApi.getFollowList(page, pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.data }

    override fun getLikes(page: Int, pageSize: Int): Observable<Likes> =
            personalApi.getLikes(page,pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.data }

    override fun getComment(page: Int, pageSize: Int): Observable<List<MyComment>> =
            personalApi.getComment(page,pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.data }

    override fun getDownload(page: Int, pageSize: Int): Observable<Download> =
            personalApi.getDownload(page,pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { it.data }

    /**
     * Unlike the paged queries, the Head response is emitted as is, without unwrapping any data
     * field.
     */
    override fun setArticlesLike(articleId: Int, state: Int): Observable<Head> =
        followApi.setArticlesLike(articleId, state)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
