/*
 * MVP contract for the live screen. The presenter requests live status and recent videos, the
 * repository returns them as Observables, and the view receives the results.
 */
package com.tornevio.ui.video.live

import com.tornevio.base.BaseIView
import com.tornevio.entity.Columns
import com.tornevio.entity.Live

import rx.Observable

open interface LiveContract {

    /**
     * View接口
     */
    open interface IView : BaseIView {
        /**
         * live may be null; LiveFragment then does nothing.
         */
        fun onGetLiveMsg(live: Live?)

        fun onGetRecentVideo(columns: Columns)
    }

    /**
     * Repository接口
     */
    open interface Repository {
        fun getLiveMsg(): Observable<Live>

        fun getRecentVideo(id: Int, page: Int, pageSize: Int): Observable<Columns>
    }

    /**
     * Presenter接口
     */
    open interface Presenter {
        fun getLiveMsg()

        fun getLiveMsgForHidden()

        fun getRecentVideo(id: Int, page: Int, pageSize: Int)
    }
}
