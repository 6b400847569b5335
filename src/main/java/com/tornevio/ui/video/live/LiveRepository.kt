/*
 * Builds the live and video API clients through HttpService.generateWithHeader and returns their
 * calls as Observables. Each one runs the request on the IO scheduler, delivers on the Android
 * main thread and unwraps each response to its data field. Nothing is requested until a caller
 * subscribes.
 */
package com.tornevio.ui.video.live

import com.tornevio.api.LiveApi
import com.tornevio.api.VideoApi
import com.tornevio.entity.Columns
import com.tornevio.entity.Live
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LiveRepository : LiveContract.Repository {

    private var liveApi = HttpService.generateWithHeader(LiveApi::class.java)
    private var videoApi = HttpService.generateWithHeader(VideoApi::class.java)

    override fun getLiveMsg(): Observable<Live> {
        return liveApi.getLiveMsg().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map { t -> t.data }
    }
    
    override fun getRecentVideo(id: Int, page: Int, pageSize: Int): Observable<Columns> {
        return videoApi.getVideoList(id, page, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map { t -> t.data }
    }
}
