/*
 * Wraps the PasswordApi built by HttpService. Each request is subscribed on the io scheduler and
 * observed on the Android main thread, so the presenter's callbacks can update views directly.
 */
package com.tornevio.ui.mine.phone

import com.tornevio.api.PasswordApi
import com.tornevio.entity.Head
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChangePhoneRepository : ChangePhoneContract.Repository {
    /**
     * Created once per repository instance and reused for both requests.
     */
    private var passwordApi = HttpService.generateWithHeader(PasswordApi::class.java)

    override fun getCode(): Observable<Head> {
        return passwordApi.getCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun editMobile(code: String, mobile: String): Observable<Head> {
        return passwordApi.editMobile(code, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
