/*
 * Groups the view, presenter and repository interfaces for this screen. Each data kind (questions,
 * act and shows) appears once in all three: as a presenter request, as an Observable source and as
 * a view callback.
 */
package com.tornevio.ui.find.follow

import com.tornevio.base.BaseIView
import com.tornevio.entity.Act
import com.tornevio.entity.QaItem
import com.tornevio.entity.VitalityItem

import rx.Observable

interface FindContract {
    interface IView: BaseIView {
        fun onGetQuestions(qaList: List<QaItem>)
        fun onGetAct(act: Act)
        fun onGetShows(vitalityList: List<VitalityItem>)
    }

    interface Presenter {
        fun getQuestions()
        fun getAct()
        fun getShows()
    }

    interface Repository {
        fun getQuestions(): Observable<List<QaItem>>
        fun getAct(): Observable<Act>
        fun getShows(): Observable<List<VitalityItem>>
    }
}
