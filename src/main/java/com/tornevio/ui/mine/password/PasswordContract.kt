/*
 * Groups the three roles of the password flow. The view receives Head results, the presenter takes
 * user actions, and the repository returns those actions as RxJava Observables.
 */
package com.tornevio.ui.mine.password

import com.tornevio.base.BaseIView
import com.tornevio.entity.Head

import rx.Observable

interface PasswordContract {
    interface IView : BaseIView {
        fun onGetVCode(head: Head)
        fun onEditPassword(head: Head)
    }

    interface Presenter {
        fun getVCode()
        fun editPassword(code: String, password: String)
    }

    interface Repository {
        fun getVCode(): Observable<Head>
        fun editPassword(code: String, password: String): Observable<Head>
    }
}
