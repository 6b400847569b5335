/*
 * Loads a video page through a VideoApi built with headers. The request runs on the IO scheduler
 * and results arrive on the Android main thread. Each response is unwrapped to its data field,
 * giving Columns.
 */
package com.tornevio.ui.video

import com.tornevio.api.VideoApi
import com.tornevio.entity.Columns
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class VideoListRepository : VideoListContract.Repository {

    private var videoApi: VideoApi = HttpService.generateWithHeader(VideoApi::class.java)

    override fun getVideoList(id: Int, page: Int, pageSize: Int): Observable<Columns> {
        return videoApi.getVideoList(id, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }

}
