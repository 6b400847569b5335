/*
 * Builds the feedback request from a FeedBackApi made by HttpService.generateWithHeader. The
 * request runs on the IO scheduler and delivers its result on the Android main thread, so
 * subscribers can update views directly.
 */
package com.tornevio.ui.feedback

import com.tornevio.api.FeedBackApi
import com.tornevio.entity.Head
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * FileName: FeedbackRepository
 * Profile: 意见反馈
 */
class FeedbackRepository: FeedbackContract.Repository {
    private var feedbackApi: FeedBackApi = HttpService.generateWithHeader(FeedBackApi::class.java)
    override fun feedbackInformation(classification: Int, content: String, connection: String): Observable<Head> {
        return feedbackApi.feedbackInformation(classification, content, connection)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
