/*
 * Stores and reads user data through the application's DAO session. saveUserToken writes the token
 * string into a new UserEntity, and loadUserInfo reads every UserEntity row and parses the first
 * row's j JSON into a User with the application's Gson. The companion methods are @Synchronized,
 * so calls from different threads run one at a time. Both methods that touch storage cast a
 * Context to BlueBookLifeApplication.
 */
package com.tornevio.ui.login

import android.annotation.SuppressLint
import android.content.Context
import android.support.annotation.RequiresPermission

import com.tornevio.BlueBookLifeApplication
import com.tornevio.entity.Token
import com.tornevio.entity.User
import com.tornevio.model.entity.UserEntity
import com.tornevio.util.Utils

class UserInfoManager {

    companion object {

        @Synchronized
        fun saveUserInfo(user: User?){
        }

        @SuppressLint("MissingPermission")
        @RequiresPermission(allOf = ["android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"])
        @Synchronized
        fun loadUserInfo(ctx: Context): User?{
            // ctx must be the application object itself, because passing an Activity makes this
            // cast throw ClassCastException.
            val application = ctx as BlueBookLifeApplication
            val users = application.appComponent!!.daoSession().getUserEntityDao().loadAll()
            var user: User? = null
            // Only the first row is used. An empty table, a null row or a null j all return null.
            if (users.isNotEmpty()) {
                val entity = users[0]
                if (entity!=null && entity.j!=null) {
                    user = application.appComponent!!.gson().fromJson(entity.j, User::class.java)
                }
            }
            return user
        }

        @Synchronized
        fun saveUserToken(token: Token?){
            try {
                // A null token is ignored. Any exception while saving is printed and swallowed, so
                // the caller never learns whether the save succeeded.
                if (token!=null) {
                    val application = Utils.getContext() as BlueBookLifeApplication
                    // The new entity gets only its session set from the token before it is saved.
                    val userEntity = UserEntity()
                    userEntity.session = (token.token)
                    application.appComponent!!.daoSession().getUserEntityDao().save(userEntity)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
