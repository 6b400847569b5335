package com.tornevio.message

import com.tornevio.entity.User

class UserInfoMessage(var user: User?) {
    var code: Int = 0
    var msg: String? = null
    init {
        // Runs at construction while code is still 0, so setting code later never changes msg.
        msg = when(code){
            -2->"退出登录"
            -1->"session 失败"
            0->"未登录"
            1->"登录成功"
            else->"成功"
        }
    }
}
