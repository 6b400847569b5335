/*
 * Fetches the three screen sections from the repository and hands each non-null result to the
 * view. Each getter subscribes with a BaseSubscriber bound to the view, keeps the subscription in
 * one shared field and passes it to collectSubscribes.
 */
package com.tornevio.ui.find.follow

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Act
import com.tornevio.entity.QaItem
import com.tornevio.entity.VitalityItem
import rx.Subscription

/**
 * 发现页面的presenter
 */
class FindPresenter(val iView: FindContract.IView, val repository: FindContract.Repository) : BaseFragmentPresenter(), FindContract.Presenter{

    /**
     * Overwritten by every getter; after onResume calls getAct, getShows and getQuestions in
     * order, it refers to the question request only.
     */
    private lateinit var commitSubscription: Subscription

    override fun getAct(){
        commitSubscription = repository.getAct()
                .subscribe(object : BaseSubscriber<Act>(iView) {
                    override fun onNext(t: Act?) {
                        // A null emission is dropped, so the view is called only with real data.
                        if (t != null) {
                            iView.onGetAct(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getShows(){
        commitSubscription = repository.getShows()
                .subscribe(object : BaseSubscriber<List<VitalityItem>>(iView) {
                    override fun onNext(t: List<VitalityItem>?) {
                        // Same null check as getAct: a null list leaves the adapter with its
                        // current data.
                        if (t != null) {
                            iView.onGetShows(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getQuestions(){
        commitSubscription = repository.getQuestions()
                .subscribe(object : BaseSubscriber<List<QaItem>>(iView) {
                    override fun onNext(t: List<QaItem>?) {
                        if (t != null) {
                            iView.onGetQuestions(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }
}
