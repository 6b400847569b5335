/*
 * Runs the search screen's three requests and forwards each result to the view. Each method
 * subscribes to a repository observable with a BaseSubscriber tied to the view, then hands the
 * subscription to collectSubscribes. commitSubscription holds only the most recent request, so
 * earlier ones are reachable solely through what collectSubscribes keeps. Calls may be made in any
 * order and can overlap.
 */
package com.tornevio.ui.search

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.HistoryItem
import com.tornevio.entity.HotNews
import com.tornevio.entity.SearchResult
import rx.Subscription

class SearchPresenter(
        val iView: SearchContract.IView,
        val repository: SearchContract.Repository
) : BaseFragmentPresenter(), SearchContract.Presenter {

    /**
     * Overwritten on every call; it must be assigned before collectSubscribes reads it, which each
     * method does first.
     */
    private lateinit var commitSubscription: Subscription

    override fun getHotNews() {
        commitSubscription = repository.getHotNews().subscribe(object : BaseSubscriber<MutableList<HotNews>>(iView) {
            override fun onNext(t: MutableList<HotNews>?) {
                // A null payload is dropped silently, so the view never gets an onGetHotNews
                // callback for it.
                if (t != null) {
                    iView.onGetHotNews(t)
                }
            }
        })

        collectSubscribes(commitSubscription)
    }

    override fun search(keywords: String) {
        commitSubscription = repository.search(keywords)
                .subscribe(object : BaseSubscriber<SearchResult>(iView) {
                    override fun onNext(t: SearchResult?) {
                        if (t != null) {
                            iView.onSearch(t)
                        }
                    }
                })

        collectSubscribes(commitSubscription)
    }

    override fun getHistories() {
        commitSubscription = repository.getHistories().subscribe(object : BaseSubscriber<MutableList<HistoryItem>>(iView) {
            // Unlike the other calls, null is passed through, because the repository emits null
            // when the response has no data.
            override fun onNext(t: MutableList<HistoryItem>?) {
                iView.onGetHistories(t)
            }
        })

        collectSubscribes(commitSubscription)
    }
}
