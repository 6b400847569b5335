/*
 * Builds the Observables that MyPresenter subscribes to. Each method calls the matching MyApi
 * endpoint, subscribes on RxJava's io scheduler, moves delivery to the Android main thread, and
 * unwraps each response to its data field. The seven methods differ only in the endpoint and the
 * entity type. All of them share the single MyApi instance created when the repository is
 * constructed.
 */
package com.tornevio.ui.personal.mArticle

import com.tornevio.api.MyApi
import com.tornevio.entity.Answer
import com.tornevio.entity.Fans
import com.tornevio.entity.MyArticle
import com.tornevio.entity.Posting
import com.tornevio.entity.Question
import com.tornevio.entity.Reply
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MyRepository : MyContract.Repository {

    /**
     * Created once per repository through HttpService.generateWithHeader with the MyApi interface
     * class, and reused by every method below.
     */
    private var myApi: MyApi = HttpService.generateWithHeader<MyApi>(MyApi::class.java)

    /**
     * Operator order matters here. subscribeOn puts the API subscription on the io scheduler.
     * Because map comes after observeOn, unwrapping it.data runs on the main thread. A null data
     * field is passed downstream as null.
     */
    override fun getArticles(page: Int, pageSize: Int): Observable<MyArticle> {
        return myApi.getArticles(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    override fun getFans(): Observable<Fans> {
        return myApi.getFans()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    override fun getFollows(page: Int, pageSize: Int): Observable<Fans> {
        return myApi.getFollows(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    override fun getAnswerList(page: Int, pageSize: Int): Observable<Answer> {
        return myApi.getAnswerList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    override fun getRepliesList(page: Int, pageSize: Int): Observable<Reply> {
        return myApi.getRepliesList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    override fun getQuestionList(page: Int, pageSize: Int): Observable<Question> {
        return myApi.getQuestionList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }

    /**
     * Same chain as the methods above; page and pageSize reach the endpoint unchanged, with no
     * range check here.
     */
    override fun getPostingList(page: Int, pageSize: Int): Observable<Posting> {
        return myApi.getPostingList(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.data }
    }
}
