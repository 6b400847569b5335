/*
 * Before the Umeng in-app splash runs, turns off its debug mode and sets the activity it opens
 * next. That is MainActivity when a non-empty token is stored, else LoginTwoActivity. It then
 * returns the parent class's result.
 */
package com.tornevio.ui.splash

import android.content.Context
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.umeng.message.inapp.InAppMessageManager
import com.umeng.message.inapp.UmengSplashMessageActivity

class UmengSplashActivity: UmengSplashMessageActivity() {
    override fun onCustomPretreatment(): Boolean {
        val app: Context = this
        val manager = InAppMessageManager.getInstance(app)
        // 下面是将是否进入开屏逻辑掌握在开发者自己手中逻辑代码
        manager.setInAppMsgDebugMode(false)
        if (SPUtils.get(app, Config.TOKEN, "") != "") {
            // The target is given as a fully qualified class-name string, so renaming or moving
            // that activity breaks this routing without a compile error.
            manager.setMainActivityPath("com.tornevio.ui.main.MainActivity")
        } else {
            manager.setMainActivityPath("com.tornevio.ui.login.LoginTwoActivity")
        }
        return super.onCustomPretreatment()
    }
}
