/*
 * Gives the article screen its network calls as RxJava Observables, each delegating to one method
 * of the service objects made by HttpService.generateWithHeader. Every call is subscribed on the
 * io scheduler and observed on the Android main thread. The two fetch methods unwrap the
 * response's data field, while the action methods hand back the whole Head response. Only
 * attention goes through cultureApi.
 */
package com.tornevio.ui.article

import com.tornevio.api.ArticleApi
import com.tornevio.api.CultureApi
import com.tornevio.entity.Article
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ArticleRepository : ArticleContract.Repository {
    /**
     * Both services are built once per repository instance, when it is constructed.
     */
    private var articleApi: ArticleApi = HttpService.generateWithHeader(ArticleApi::class.java)
    private var cultureApi: CultureApi = HttpService.generateWithHeader(CultureApi::class.java)

    /**
     * The map comes after observeOn, so unwrapping data runs on the main thread, not on the io
     * thread.
     */
    override fun getArticleDetails(id: Int): Observable<Article> {
        return articleApi.getArticleDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    override fun getComments(id: Int, page: Int, pageSize: Int): Observable<Comments> {
        return articleApi.getComments(id, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    /**
     * There is no map here, so the caller receives the Head response as the API returns it, as
     * with the other action methods below.
     */
    override fun createComment(aid: Int, content: String, target: Int): Observable<Head> {
        return articleApi.createComment(aid, content, target)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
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

    override fun commentsLike(cid: Int, state: Int): Observable<Head> {
        return articleApi.commentsLike(cid, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun attention(focus: Int, state: Int): Observable<Head> {
        return cultureApi.attention(focus, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
