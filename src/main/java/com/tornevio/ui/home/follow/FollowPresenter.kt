/*
 * Connects the follow screen's view to its repository. Each request method subscribes to a
 * repository Observable through a BaseSubscriber built with the view, and passes the emitted item
 * to the matching view callback. It then hands the subscription to collectSubscribes from the base
 * presenter. The methods share only the commitSubscription field, so they can be called in any
 * order.
 */
package com.tornevio.ui.home.follow

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Culture
import com.tornevio.entity.Fans
import com.tornevio.entity.Follows
import com.tornevio.entity.Head
import rx.Subscription

class FollowPresenter (val iView: FollowContract.IView, val repository: FollowContract.Repository) : BaseFragmentPresenter(),FollowContract.Presenter {
    /**
     * Holds only the most recent subscription, because every request overwrites it; earlier ones
     * remain reachable only through what was passed to collectSubscribes.
     */
    private lateinit var commitSubscription: Subscription
    override fun getFollowList(page: Int, pageSize: Int) {
        commitSubscription = repository.getFollowList(page, pageSize).subscribe(object : BaseSubscriber<Follows>(iView) {
            override fun onNext(t: Follows?) {
                // The !! makes a null Follows throw NullPointerException here instead of reaching
                // the view; setArticlesLike does the same, while the other three methods skip null
                // items.
                iView.onFollowList(t!!)
            }
        })
        collectSubscribes(commitSubscription)
    }



    override fun setArticlesLike(articleId: Int, state: Int) {
        commitSubscription = repository.setArticlesLike(articleId, state).subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                iView.onSetArticlesLike(t!!)
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun getFollows(page: Int, pageSize: Int) {
        commitSubscription = repository.getFollows(page, pageSize).subscribe(object : BaseSubscriber<Fans>(iView) {
            override fun onNext(t: Fans?) {
                // A null Fans is dropped, so the view gets no onGetFollows call for that emission.
                t?.let { iView.onGetFollows(it) }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun getRecommend() {
        commitSubscription = repository.getRecommend().subscribe(object : BaseSubscriber<Culture>(iView) {
            override fun onNext(t: Culture?) {
                t?.let { iView.onGetRecommend(it) }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun attention(focus: Int, state: Int) {
        commitSubscription = repository.attention(focus, state).subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                t?.let { iView.onAttention(it) }
            }
        })
        collectSubscribes(commitSubscription)
    }
}
