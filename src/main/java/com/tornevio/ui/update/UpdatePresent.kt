package com.tornevio.ui.update

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Head
import com.tornevio.entity.Update
import com.tornevio.http.ApiException
import com.tornevio.http.ApiResponsEntity

import rx.Subscription

/**
 * A reply carrying update data goes to updateInfo; a reply without data, or a failed check, goes
 * to onfailed.
 */
class UpdatePresent(val iView: UpdateContract.iView, val repository: UpdateContract.Repository) : BaseFragmentPresenter() {

    private lateinit var updateSubscription: Subscription

    fun getUpdate(versionName: String, versionCode: Int) {
        updateSubscription = repository.checkUpdate(versionName, versionCode)
                .subscribe(object : BaseSubscriber<ApiResponsEntity<Update>>(iView) {
                    override fun onNext(t: ApiResponsEntity<Update>?) {
                        if (t == null) return
                        if (t.data != null) {
                            iView.updateInfo(t.data)
                        } else {
                            iView.onfailed(t)
                        }
                    }

                    /**
                     * The converter raises a reply without an update (code 400500) as an
                     * ApiException; like any failed check it goes to onfailed.
                     */
                    override fun onError(e: Throwable?) {
                        val head = Head()
                        if (e is ApiException) {
                            head.errorCode = e.errorCode
                            head.msg = e.errmsg
                        }
                        iView.onfailed(head)
                    }
                })
        collectSubscribes(updateSubscription)
    }
}
