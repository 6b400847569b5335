/*
 * Connects the personal-content view to its repository. Each public method asks the repository for
 * one page or list and subscribes with a BaseSubscriber built around the view. It then forwards
 * the emitted entity to the matching iView callback. All seven methods follow the same steps:
 * subscribe, store the Subscription in commitSubscription, then pass it to collectSubscribes.
 * Threading comes from the repository's Observables, so results reach the view on the Android main
 * thread.
 */
package com.tornevio.ui.personal.mArticle

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Answer
import com.tornevio.entity.Fans
import com.tornevio.entity.MyArticle
import com.tornevio.entity.Posting
import com.tornevio.entity.Question
import com.tornevio.entity.Reply
import rx.Subscription

class MyPresenter(val iView: MyContract.IView, val repository: MyContract.Repository) :
        BaseFragmentPresenter(),
        MyContract.Presenter {

    /**
     * Every request method shares this field and overwrites it, so it holds only the most recent
     * Subscription. Because it is lateinit, reading it before the first request throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var commitSubscription: Subscription

    override fun getArticles(page: Int, pageSize: Int) {
        commitSubscription = repository.getArticles(page, pageSize)
                .subscribe(object : BaseSubscriber<MyArticle>(iView) {
                    // Unlike the other handlers, this one forwards t even when it is null.
                    // onGetArticles must therefore accept a null MyArticle, for example when the
                    // response's data field was empty.
                    override fun onNext(t: MyArticle?) {
                        iView.onGetArticles(t)
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getFans() {
        commitSubscription = repository.getFans()
                .subscribe(object : BaseSubscriber<Fans>(iView) {
                    override fun onNext(t: Fans?) {
                        // The null check drops an empty emission: if the repository's map yields
                        // null data, onGetFans is not called for that response.
                        t?.let { iView.onGetFans(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getFollows(page: Int, pageSize: Int) {
        commitSubscription = repository.getFollows(page, pageSize)
                .subscribe(object : BaseSubscriber<Fans>(iView) {
                    override fun onNext(t: Fans?) {
                        t?.let { iView.onGetFollows(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getAnswerList(page: Int, pageSize: Int) {
        commitSubscription = repository.getAnswerList(page, pageSize)
                .subscribe(object : BaseSubscriber<Answer>(iView) {
                    override fun onNext(t: Answer?) {
                        t?.let { iView.onGetAnswerList(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getQuestionList(page: Int, pageSize: Int) {
        commitSubscription = repository.getQuestionList(page, pageSize)
                .subscribe(object : BaseSubscriber<Question>(iView) {
                    override fun onNext(t: Question?) {
                        t?.let { iView.onGetQuestionList(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getPostingList(page: Int, pageSize: Int) {
        commitSubscription = repository.getPostingList(page, pageSize)
                .subscribe(object : BaseSubscriber<Posting>(iView) {
                    override fun onNext(t: Posting?) {
                        t?.let { iView.onGetPostingList(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getRepliesList(page: Int, pageSize: Int) {
        commitSubscription = repository.getRepliesList(page, pageSize)
                .subscribe(object : BaseSubscriber<Reply>(iView) {
                    override fun onNext(t: Reply?) {
                        t?.let { iView.onGetRepliesList(it) }
                    }
                })
        // The Subscription goes to collectSubscribes right after it is created, before another
        // call can overwrite commitSubscription.
        collectSubscribes(commitSubscription)
    }
}
