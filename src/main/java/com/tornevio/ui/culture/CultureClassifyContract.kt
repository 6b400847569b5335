/*
 * Defines the roles of the category screen: the repository emits a list that may be null, the
 * presenter starts the load, and the view receives a non-null list.
 */
package com.tornevio.ui.culture

import com.tornevio.base.BaseIView
import com.tornevio.entity.CultureClassify

import rx.Observable

interface CultureClassifyContract {
    interface Repository {
        fun getCultureClassify(): Observable<MutableList<CultureClassify>?>
    }

    interface IView : BaseIView {
        fun onCultureClassify(cultureClassifyList: MutableList<CultureClassify>)
    }

    interface Presenter {
        fun getCultureClassify()
    }
}
