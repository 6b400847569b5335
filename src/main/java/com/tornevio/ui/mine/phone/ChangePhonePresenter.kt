/*
 * Turns view actions into repository calls. Each method subscribes to the returned Observable with
 * a BaseSubscriber tied to the view. It forwards a non-null Head to the matching view callback and
 * registers the subscription through the inherited collectSubscribes.
 */
package com.tornevio.ui.mine.phone

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Head
import rx.Subscription

class ChangePhonePresenter(val iView: ChangePhoneContract.IView, val repository: ChangePhoneContract.Repository) : BaseFragmentPresenter(), ChangePhoneContract.Presenter {

    /**
     * Both methods write this field, so it holds only the most recent subscription. Earlier ones
     * stay reachable only through collectSubscribes.
     */
    private var commitSubscription: Subscription? = null

    override fun editMobile(code: String, mobile: String) {
        commitSubscription = repository.editMobile(code, mobile)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    // A null Head is dropped, so the view gets no callback for that emission.
                    override fun onNext(t: Head?) {
                        if (t != null) {
                            iView.onEditMobile(t)
                        }
                    }

                })
        // Non-null here, because the line above has just assigned it.
        collectSubscribes(commitSubscription!!)

    }

    override fun getCode() {
        commitSubscription = repository.getCode()
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(t: Head?) {
                        if (t != null) {
                            iView.onGetCode(t)
                        }
                    }

                })
        collectSubscribes(commitSubscription!!)
    }
}
