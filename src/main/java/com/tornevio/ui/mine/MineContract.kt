/*
 * Defines the three roles of the mine screen. The Repository returns Observables for user detail,
 * profile and email edits, and logout. The Presenter starts those calls and reports their results
 * to the IView through its callbacks.
 */
package com.tornevio.ui.mine

import com.tornevio.base.BaseIView
import com.tornevio.entity.Head
import com.tornevio.entity.UserDetail
import rx.Observable

interface MineContract {
    interface IView : BaseIView {
        fun onUserDetail(userDetail: UserDetail)
        /**
         * The edit type comes back with the reply so the view can tell which field the Head result
         * belongs to.
         */
        fun onEditMsg(type: Int, head: Head)
        fun onEditEmail(head: Head)
        fun onUploadHeadImg(success: Boolean)
        /**
         * The body is empty, so a view may leave logout unhandled without overriding this method.
         */
        fun onLogout() {}
    }

    interface Presenter {
        fun getUserDetail()
        fun editMsg(type: Int, info: String)
        fun editEmail(mail: String)
        fun logout()
        fun uploadHeadImg(path: String)
    }

    interface Repository {
        fun requestUserDetail(): Observable<UserDetail>
        fun editMsg(type: Int, info: String): Observable<Head>
        fun editEmail(mail: String): Observable<Head>
        fun logout(): Observable<Head>
    }
}
