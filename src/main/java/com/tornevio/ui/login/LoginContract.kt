/*
 * Defines the login flow's three layers. The presenter (present) takes raw mobile, code and
 * password strings and asks the repository for an rx Observable of the matching entity. It reports
 * each result through the iView callback named for that request.
 */
package com.tornevio.ui.login

import com.tornevio.base.BaseIView
import com.tornevio.entity.Common
import com.tornevio.entity.Head
import com.tornevio.entity.UserToken
import com.tornevio.entity.Values

import rx.Observable

interface LoginContract{
    /**
     * onInviteCode receives only a string, while the other callbacks receive the whole entity.
     */
    interface iView : BaseIView{
        fun onRequestCode(head: Head)
        fun onInvitationCode(common: Common)
        fun onInviteCode(msg:String)
        fun onRegister(common: Common)
        fun onSetPassword(common: Common)
        fun onLogin(userToken: UserToken)
    }

    interface present{
        fun register(mobile : String,vCode : String)
        fun getVCode(mobile : String)
        fun invitationCode(mobile: String, vCode: String)
        fun setPassword(mobile: String, password: String)
        fun login(mobile: String, password: String)
        fun getInviteCode()
    }
    interface repository{
        fun register(mobile : String,vCode : String): Observable<Common>
        /**
         * The parameter is named phone here but mobile in present; the presenter passes its mobile
         * straight through.
         */
        fun getVCode(phone : String): Observable<Head>
        fun invitationCode(mobile: String, vCode: String): Observable<Common>
        fun setPassword(mobile: String, password: String): Observable<Common>
        fun login(mobile: String, password: String): Observable<UserToken>
        fun getInviteCode(): Observable<Values>
    }
}
