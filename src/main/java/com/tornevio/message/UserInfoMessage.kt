package com.tornevio.message

import com.tornevio.entity.User

class UserInfoMessage(var user: User?) {
    var code: Int = 0
    // Read from code each time, so it follows a code set after construction.
    val msg: String?
        get() = when(code){
            -2->"退出登录"
            -1->"session 失败"
            0->"未登录"
            1->"登录成功"
            else->"成功"
        }
}
