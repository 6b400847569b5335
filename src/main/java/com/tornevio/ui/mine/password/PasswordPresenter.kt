/*
 * Sends each user action to the repository, subscribes, and passes any non-null Head to the
 * matching view callback. Each subscription goes to collectSubscribes, and the view is also given
 * to each BaseSubscriber.
 */
package com.tornevio.ui.mine.password

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Head

import rx.Subscription

class PasswordPresenter constructor(val iView: PasswordContract.IView, val repository: PasswordContract.Repository) : BaseFragmentPresenter(), PasswordContract.Presenter {
    /**
     * Overwritten on each call, so it points only to the latest request. Every subscription is
     * also passed to collectSubscribes.
     */
    private lateinit var commitSubscription: Subscription
    override fun getVCode() {
        commitSubscription = repository.getVCode().subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                t?.let { iView.onGetVCode(t) }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun editPassword(code: String, password: String) {
        commitSubscription = repository.editPassword(code, password).subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                t?.let { iView.onEditPassword(t) }
            }
        })
        collectSubscribes(commitSubscription)
    }
}
