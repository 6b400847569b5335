package com.tornevio.ui.update

import com.tornevio.base.BaseIView
import com.tornevio.entity.Head
import com.tornevio.entity.Update
import com.tornevio.http.ApiResponsEntity

import rx.Observable

/**
 * Version check: the view gets the update info when the server offers one.
 */
interface UpdateContract {
    interface iView : BaseIView {
        fun updateInfo(update: Update?)
        fun onfailed(head: Head)
    }

    interface Repository {
        fun checkUpdate(versionName: String, versionCode: Int): Observable<ApiResponsEntity<Update>>
    }
}
