/*
 * Subscribes to the repository's category stream and passes each non-null list to the view.
 * BaseSubscriber receives the view as well, and the subscription is handed to the base presenter's
 * collectSubscribes.
 */
package com.tornevio.ui.culture

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.CultureClassify

import rx.Subscription

class CultureClassifyPresenter(val iView: CultureClassifyContract.IView, val repository: CultureClassifyContract.Repository)
    : BaseFragmentPresenter(), CultureClassifyContract.Presenter {

    private lateinit var commitSubscription: Subscription

    override fun getCultureClassify() {
        commitSubscription = repository.getCultureClassify().subscribe(object : BaseSubscriber<MutableList<CultureClassify>?>(iView) {
            override fun onNext(cultureClassifyList: MutableList<CultureClassify>?) {
                // A null list is dropped, so onCultureClassify is not called for it at all.
                cultureClassifyList?.let { iView.onCultureClassify(it) }
            }
        })
        collectSubscribes(commitSubscription)
    }
}
