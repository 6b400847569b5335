/*
 * getMessage subscribes to the repository's stream and passes each AllMessage to the view's
 * onGetMessage. The subscription is then registered with the base presenter through
 * collectSubscribes.
 */
package com.tornevio.ui.mine.message

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.AllMessage
import rx.Subscription

class MessagePresenter constructor(val iView: MessageContract.IView,
                                   val repository: MessageContract.Repository) : BaseFragmentPresenter(), MessageContract.Presenter {
    private lateinit var commitSubscription: Subscription

    override fun getMessage() {
        commitSubscription = repository.getMessage().subscribe(object : BaseSubscriber<AllMessage>(iView) {
            override fun onNext(t: AllMessage?) {
                // A null emission is dropped, so the view is only called with data.
                t?.let { iView.onGetMessage(it) }
            }
        })
        collectSubscribes(commitSubscription)
    }

}
