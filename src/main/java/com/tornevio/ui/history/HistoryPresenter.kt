/*
 * Loads histories from the repository and passes each non-null History to the view's
 * onGetHistories. The subscription is handed to collectSubscribes, which BaseFragmentPresenter
 * provides.
 */
package com.tornevio.ui.history

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.History
import rx.Subscription

class HistoryPresenter constructor(val iView: HistoryContract.IView,
                                   val repository: HistoryContract.Repository) : BaseFragmentPresenter(), HistoryContract.Presenter {
    private lateinit var commitSubscription: Subscription

    override fun getHistories() {
        commitSubscription = repository.getHistories().subscribe(object : BaseSubscriber<History>(iView) {
            override fun onNext(t: History?) {
                // A null item is dropped, so the view is never called with null.
                t?.let { iView.onGetHistories(it) }
            }
        })
        collectSubscribes(commitSubscription)
    }

}
