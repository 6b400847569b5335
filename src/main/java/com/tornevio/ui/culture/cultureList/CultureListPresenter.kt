/*
 * Turns each view request into a repository observable and subscribes to it with a BaseSubscriber
 * bound to iView, so results return through the view's callbacks. Each onNext forwards a non-null
 * result to the matching iView method. getTerraces is the exception: it passes its list on even
 * when null. Requests are independent, so several may be running at once, and each result arrives
 * on its own.
 */
package com.tornevio.ui.culture.cultureList

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Columns
import com.tornevio.entity.Culture
import com.tornevio.entity.CultureBasics
import com.tornevio.entity.CultureInform
import com.tornevio.entity.Head
import com.tornevio.entity.TerracesItem

import rx.Subscription

/**
 * Every subscription is passed to collectSubscribes.
 */
class CultureListPresenter(val iView: CultureListContract.IView, val repository: CultureListContract.Repository) : BaseFragmentPresenter(), CultureListContract.Presenter{

    /**
     * Holds only the latest subscription from any method, overwritten on each call. Earlier
     * subscriptions are reachable only through collectSubscribes, and this field is never used to
     * cancel a single request.
     */
    private lateinit var commitSubscription: Subscription

    override fun getCultureList(id: Int, page: Int, pageSize: Int) {
        // A null page is dropped here and never reaches the view.
        commitSubscription = repository.getCultureList(id, page, pageSize).subscribe(object : BaseSubscriber<Culture>(iView) {
            override fun onNext(t: Culture?) {
                if (t != null) {
                    iView.onCultureList(t)
                }
            }
        })

        collectSubscribes(commitSubscription)
    }

    override fun attention(focus: Int, state: Int) {
        // focus and state are passed through unchanged. The fragment sends the item id and a 0 or
        // 1 state.
        commitSubscription = repository.attention(focus, state).subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                if (t != null) {
                    iView.onAttention(t)
                }
            }
        })

        collectSubscribes(commitSubscription)
    }

    override fun getCultureInform(id: Int) {
        commitSubscription = repository.getCultureInform(id).subscribe(object : BaseSubscriber<CultureInform>(iView) {
            override fun onNext(t: CultureInform?) {
                if (t != null) {
                    iView.onGetCultureInform(t)
                }
            }
        })

        collectSubscribes(commitSubscription)
    }

    override fun getCultureBasics(id: Int) {
        commitSubscription = repository.getCultureBasics(id).subscribe(object : BaseSubscriber<CultureBasics>(iView) {
            override fun onNext(t: CultureBasics?) {
                if (t != null) {
                    iView.onGetCultureBasics(t)
                }
            }
        })

        collectSubscribes(commitSubscription)
    }

    override fun getRecommend() {
        commitSubscription = repository.getRecommend().subscribe(object : BaseSubscriber<Culture>(iView) {
            override fun onNext(t: Culture?) {
                if (t != null) {
                    iView.onGetRecommend(t)
                }
            }
        })

        collectSubscribes(commitSubscription)
    }

    override fun getHotList(cid: Int, page: Int, pageSize: Int) {
        commitSubscription = repository.getHotList(cid, page, pageSize).subscribe(object : BaseSubscriber<Columns>(iView) {
            override fun onNext(t: Columns?) {
                if (t != null) {
                    iView.onGetHotList(t)
                }
            }
        })

        collectSubscribes(commitSubscription)
    }

    override fun getTerraces() {
        commitSubscription = repository.getTerraces().subscribe(object : BaseSubscriber<List<TerracesItem>>(iView) {
            // Unlike the other methods, this one has no null check, because onGetTerraces takes a
            // nullable list.
            override fun onNext(t: List<TerracesItem>?) {
                iView.onGetTerraces(t)
            }
        })

        collectSubscribes(commitSubscription)
    }

}
