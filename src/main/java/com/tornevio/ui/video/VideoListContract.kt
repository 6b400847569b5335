/*
 * Contract for a paged video list: the presenter takes id, page and size, the repository returns
 * Columns as an Observable, and the view receives them.
 */
package com.tornevio.ui.video

import com.tornevio.base.BaseIView
import com.tornevio.entity.Columns
import rx.Observable

interface VideoListContract {
    interface IView : BaseIView{
        fun onGetVideoList(columns: Columns)
    }
    interface Presenter {
        fun getVideoList(id : Int,page : Int,pageSize : Int)
    }

    interface Repository {
        fun getVideoList(id : Int,page : Int,pageSize : Int) : Observable<Columns>
    }
}
