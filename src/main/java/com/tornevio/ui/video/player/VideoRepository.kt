/*
 * Implements the video repository over three API clients made by HttpService: video loading uses
 * VideoApi, liking and collecting use ArticleApi, and attention uses CultureApi. Each method runs
 * its request on the io scheduler and delivers results on the Android main thread.
 */
package com.tornevio.ui.video.player

import com.tornevio.api.ArticleApi
import com.tornevio.api.CultureApi
import com.tornevio.api.VideoApi
import com.tornevio.entity.Article
import com.tornevio.entity.Head
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VideoRepository : VideoContract.Repository {
    /**
     * The clients are created once per repository instance, so each VideoRepository that
     * VideoModel builds gets its own set.
     */
    private var videoApi = HttpService.generateWithHeader(VideoApi::class.java)
    private var articleApi: ArticleApi = HttpService.generateWithHeader(ArticleApi::class.java)
    private var cultureClassifyApi = HttpService.generateWithHeader(CultureApi::class.java)

    override fun getVideo(id: Int): Observable<Article> {
        return videoApi.getVideo(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    it.data
                }
    }

    override fun likeArticle(aid: Int, state: Int): Observable<Head> {
        return articleApi.likeArticle(aid, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun collectArticle(aid: Int, state: Int): Observable<Head> {
        return articleApi.collectArticle(aid, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun attention(focus: Int, state: Int): Observable<Head> {
        return cultureClassifyApi.attention(focus, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
