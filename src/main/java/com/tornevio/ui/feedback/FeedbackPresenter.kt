/*
 * Sends a feedback entry through the repository and hands the Head that comes back to the view.
 */
package com.tornevio.ui.feedback

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Head

import rx.Subscription

/**
 * FileName: FeedbackPresenter
 * Profile: 意见反馈
 */
class FeedbackPresenter(val iView: FeedbackContract.IView, val repository: FeedbackContract.Repository) :
    BaseFragmentPresenter(), FeedbackContract.Presenter {

    private lateinit var commitSubscription: Subscription

    override fun feedbackInformation(classification: Int, content: String, connection: String) {
        // Each call overwrites commitSubscription with a new subscription. The earlier one is not
        // cancelled here; it has only been passed to collectSubscribes.
        commitSubscription = repository.feedbackInformation(classification, content, connection)
            .subscribe(object : BaseSubscriber<Head>(iView) {
                override fun onNext(t: Head?) {
                    iView.onFeedbackInformation(t!!)
                }
            })
        collectSubscribes(commitSubscription)
    }
}
