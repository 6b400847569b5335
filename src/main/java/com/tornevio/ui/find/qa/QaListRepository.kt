/*
 * Turns QaApi calls into observables for the presenter. Each request runs on the IO scheduler and
 * delivers its result on the Android main thread. The three query methods unwrap the response's
 * data field, while the two create methods emit the Head response as is.
 */
package com.tornevio.ui.find.qa

import com.tornevio.api.QaApi
import com.tornevio.entity.DAnswer
import com.tornevio.entity.Head
import com.tornevio.entity.Qa
import com.tornevio.entity.QaDetail
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class QaListRepository : QaListContract.Repository {

    /**
     * Built once per repository through HttpService.generateWithHeader and shared by every method
     * below.
     */
    private var qaApi: QaApi = HttpService.generateWithHeader(QaApi::class.java)
    override fun getQaList(page: Int, pageSize: Int): Observable<Qa> {
        return qaApi.getQuestions(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }

    override fun getQaDetail(id: Int): Observable<QaDetail> {
        // Calls the single-argument getQuestions with the question id, not the paged overload used
        // by getQaList.
        return qaApi.getQuestions(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }

    override fun getAnswers(id: Int, page: Int, pageSize: Int): Observable<DAnswer> {
        return qaApi.getAnswers(id, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }

    override fun createAnswers(question_id: Int, answer: String): Observable<Head> {
        return qaApi.createAnswers(question_id, answer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun createQuestions(question: String): Observable<Head> {
        return qaApi.createQuestions(question)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
