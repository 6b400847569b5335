/*
 * Presenter holding the injected view and repository, with an RxJava subscription slot that starts
 * null.
 */
package com.tornevio.ui.find.micro

import com.tornevio.base.BaseFragmentPresenter

import rx.Subscription

class MicroClassifyPresenter constructor( val iView: MicroClassifyContract.IView,
                                          val repository: MicroClassifyContract.Repository) : BaseFragmentPresenter(), MicroClassifyContract.Presenter {
    private var commitSubscription: Subscription? = null
}
