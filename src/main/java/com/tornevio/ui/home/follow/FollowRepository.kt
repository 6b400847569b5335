/*
 * Turns calls on three API interfaces, created by HttpService.generateWithHeader, into Observables
 * for the follow presenter. Every method runs the network call on the io scheduler and delivers
 * results on the Android main thread. Follow-list, fans and recommend responses are unwrapped to
 * their data field; like and attention replies pass through unchanged as Head.
 */
package com.tornevio.ui.home.follow

import com.tornevio.api.CultureApi
import com.tornevio.api.FollowApi
import com.tornevio.api.MyApi
import com.tornevio.entity.Culture
import com.tornevio.entity.Fans
import com.tornevio.entity.Follows
import com.tornevio.entity.Head
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FollowRepository : FollowContract.Repository {

    /**
     * The three API clients are created once per repository instance and shared by all of its
     * methods.
     */
    private val followApi = HttpService.generateWithHeader(FollowApi::class.java)
    private val myApi = HttpService.generateWithHeader(MyApi::class.java)
    private val cultureApi = HttpService.generateWithHeader(CultureApi::class.java)

    override fun getFollowList(page: Int, pageSize: Int): Observable<Follows> {
        return followApi.getFollowList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it -> it.data }
    }

    override fun setArticlesLike(articleId: Int, state: Int): Observable<Head> {
        return followApi.setArticlesLike(articleId, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getFollows(page: Int, pageSize: Int): Observable<Fans> {
        // Fans are fetched from myApi.getAttention rather than from followApi.
        return myApi.getAttention(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    override fun getRecommend(): Observable<Culture> {
        return cultureApi.getRecommend()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }

    override fun attention(focus: Int, state: Int): Observable<Head> {
        // Unlike the other Head call, attention goes through cultureApi, not followApi.
        return cultureApi.attention(focus, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }
}
