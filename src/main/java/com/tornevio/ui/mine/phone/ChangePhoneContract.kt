/*
 * Splits the change-number flow into three roles. The view receives Head results. The presenter
 * starts the code request and the edit request. The repository returns each request as an
 * Observable of Head. The edit request carries the code the user entered along with the new
 * number.
 */
package com.tornevio.ui.mine.phone

import com.tornevio.base.BaseIView
import com.tornevio.entity.Head
import rx.Observable

interface ChangePhoneContract {
    interface IView : BaseIView {
        /**
         * 验证码
         */
        fun onGetCode(head: Head)

        /**
         * 修改手机号
         */
        fun onEditMobile(head: Head)
    }

    interface Presenter {
        /**
         * 获取验证码
         */
        fun getCode()

        /**
         * 修改手机号
         */
        fun editMobile(code: String, mobile: String)
    }

    interface Repository {
        /**
         * 获取验证码
         */
        fun getCode(): Observable<Head>

        /**
         * 修改手机号
         */
        fun editMobile(code: String, mobile: String): Observable<Head>
    }
}
