/*
 * getUpdate asks the repository for the version check, and its subscriber sorts the outcome into
 * the view's two callbacks. Errors other than NODATA go on to BaseSubscriber's own onError, which
 * was built with the view.
 */
package com.tornevio.ui.update

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Head
import com.tornevio.entity.Update
import com.tornevio.http.ApiErrorCode
import com.tornevio.http.ApiException
import com.tornevio.http.ApiResponsEntity

import rx.Subscription

/**
 * A reply carrying update data goes to updateInfo; a reply without data goes to onfailed, also
 * the "no newer version" reply (code NODATA), which the converter hands on as an ApiException.
 */
class UpdatePresent(val iView: UpdateContract.iView, val repository: UpdateContract.Repository) : BaseFragmentPresenter() {

    private lateinit var updateSubscription: Subscription

    fun getUpdate(versionName: String, versionCode: Int) {
        updateSubscription = repository.checkUpdate(versionName, versionCode)
                .subscribe(object : BaseSubscriber<ApiResponsEntity<Update>>(iView) {
                    override fun onNext(t: ApiResponsEntity<Update>?) {
                        // A null reply is ignored and neither callback runs.
                        if (t == null) return
                        if (t.data != null) {
                            iView.updateInfo(t.data)
                        } else {
                            // The reply itself is passed as the Head; this type-checks only
                            // because ApiResponsEntity is a Head.
                            iView.onfailed(t)
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (e is ApiException && e.errorCode == ApiErrorCode.NODATA) {
                            // A Head is built from the exception's code and message, so the view
                            // receives NODATA through the same onfailed path as a reply without
                            // data.
                            val head = Head()
                            head.errorCode = e.errorCode
                            head.msg = e.errmsg
                            iView.onfailed(head)
                        } else {
                            super.onError(e)
                        }
                    }
                })
        collectSubscribes(updateSubscription)
    }
}
