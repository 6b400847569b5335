/*
 * Asks the repository for a page of videos and passes each non-null Columns result to the view.
 * The subscriber is a BaseSubscriber built with the view.
 */
package com.tornevio.ui.video

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Columns

import rx.Subscription

class VideoListPresenter(val iView: VideoListContract.IView, val repository: VideoListContract.Repository) : BaseFragmentPresenter(), VideoListContract.Presenter {

    private lateinit var commitSubscription: Subscription
    override fun getVideoList(id: Int, page: Int, pageSize: Int) {
        commitSubscription = repository.getVideoList(id, page, pageSize)
                .subscribe(object : BaseSubscriber<Columns>(iView) {
                    override fun onNext(t: Columns?) {
                        t?.let { iView.onGetVideoList(it) }
                    }
                })
        // The subscription goes to the base presenter's collection; commitSubscription only keeps
        // the latest call's subscription.
        collectSubscribes(commitSubscription)
    }
}
