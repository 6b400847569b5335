/*
 * Fetches the user's messages through MessageApi and unwraps each reply to its data field.
 */
package com.tornevio.ui.mine.message

import com.tornevio.api.MessageApi
import com.tornevio.entity.AllMessage
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class MessageRepository : MessageContract.Repository {
    private var messageApi: MessageApi = HttpService.generateWithHeader(MessageApi::class.java)

    override fun getMessage(): Observable<AllMessage> {
        // map comes after observeOn, so the unwrapping runs on the main thread.
        return messageApi.getMessage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }
}
