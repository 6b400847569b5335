/*
 * Defines the screen's three roles: the view receives a History, the presenter starts loading, and
 * the repository supplies it as an rx Observable.
 */
package com.tornevio.ui.history

import com.tornevio.base.BaseIView
import com.tornevio.entity.History

import rx.Observable

interface HistoryContract {

    interface IView : BaseIView {

        fun onGetHistories(history: History)
    }

    interface Presenter {

        fun getHistories()
    }

    interface Repository {

        fun getHistories(): Observable<History>
    }
}
