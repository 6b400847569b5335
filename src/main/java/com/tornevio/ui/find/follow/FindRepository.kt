/*
 * Loads the discovery screen's data (an activity, show items and questions) through a FindApi
 * built by HttpService.generateWithHeader. Each method runs its request on the RxJava io
 * scheduler, delivers results on the Android main thread, and unwraps the response's data field,
 * so subscribers get the payload directly and can update views.
 */
package com.tornevio.ui.find.follow

import com.tornevio.api.FindApi
import com.tornevio.entity.Act
import com.tornevio.entity.QaItem
import com.tornevio.entity.VitalityItem
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * des:发现repository层
 */
class FindRepository : FindContract.Repository {

    private var findApi: FindApi = HttpService.generateWithHeader(FindApi::class.java)

    override fun getAct(): Observable<Act> {
        // The map comes after observeOn, so the data unwrap also runs on the main thread.
        return findApi.getAct().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map { it.data }
    }

    override fun getShows(): Observable<List<VitalityItem>> {
        return findApi.getShows().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map { it.data }
    }

    override fun getQuestions(): Observable<List<QaItem>> {
        return findApi.getQuestions().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map { it.data }
    }
}
