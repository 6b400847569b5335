/*
 * Defines the roles of the authentication screen. The view receives submit results, per-side card
 * upload results and profession lists. The presenter starts those actions. The repository returns
 * Rx Observables for submitting and for loading professions; it has no method for card uploads.
 */
package com.tornevio.ui.mine.authenticate

import com.tornevio.base.BaseIView
import com.tornevio.entity.Head
import com.tornevio.entity.Professions
import com.tornevio.entity.RealNameAuth
import com.tornevio.entity.UploadImage
import rx.Observable

interface AuthenticateContract {
    interface IView: BaseIView{
        fun uploadResponse(head: Head)
        fun onUpdateIdCard(state: Int, uploadImage: UploadImage?)
        fun onGetProfessions(professions: List<Professions>)
    }
    interface Repository{
        fun uploadRealNameAuth(realNameAuth: RealNameAuth): Observable<Head>
        fun getProfessions(): Observable<List<Professions>>
    }
    interface Presenter {
        fun updateIdCard(state: Int, path: String)
        fun uploadRealNameAuth(realNameAuth: RealNameAuth)
        fun getProfessions()
    }
}
