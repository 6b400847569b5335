package com.tornevio

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import com.tornevio.ui.login.BaseLoginActivity
import com.tornevio.ui.login.LoginFirstActivity
import java.util.Stack

/**
 * Keeps activities in push order. The stack exists from construction, so every method can be
 * called before the first addActivity.
 */
@Suppress("DEPRECATION")
class ActivityContainer {
    private var activityStack: Stack<Activity>? = Stack<Activity>()

    /**
     * 添加Activity到堆栈
     */
    fun addActivity(activity: Activity) {
        if (activityStack == null) {
            activityStack = Stack<Activity>()
        }
        activityStack!!.add(activity)
    }

    /**
     * 从堆栈移除Activity（不结束它）
     */
    fun removeActivity(activity: Activity) {
        activityStack!!.remove(activity)
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的Activity）
     */
    fun currentActivity(): Activity {
        // lastElement throws when the stack is empty.
        return activityStack!!.lastElement()
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    fun finishActivity() {
        val activity = activityStack!!.lastElement()
        finishActivity(activity)
    }

    /**
     * 结束指定的Activity
     */
    fun finishActivity(activity: Activity) {
        activityStack!!.remove(activity)
        activity.finish()
    }

    /**
     * 结束指定类名的Activity
     */
    fun finishActivity(cls: Class<*>) {
        // iterate over a copy, finishActivity removes from the stack
        for (activity in ArrayList(activityStack!!)) {
            // Exact class match; subclasses of cls are not finished.
            if (activity.javaClass === cls) {
                finishActivity(activity)
            }
        }
    }

    /**
     * 结束所有Activity
     */
    fun finishAllActivity() {
        // Finishes from the bottom of the stack up, then empties it.
        for (i in 0..activityStack!!.size - 1) {
            if (null != activityStack!![i]) {
                activityStack!![i].finish()
            }
        }
        activityStack!!.clear()
    }

    /**
     * 结束登录、注册页面（ui.login 下的 Activity）
     */
    fun finishLogin() {
        // iterate over a copy, finishActivity removes from the stack
        for (activity in ArrayList(activityStack!!)) {
            if (activity is BaseLoginActivity || activity is LoginFirstActivity) {
                finishActivity(activity)
            }
        }
    }

    /**
     * 结束除了主页面的所有Activity
     */
    fun finishN1Activity() {
        // Skips only the first pushed entry, the main page: with size 3 it finishes indices 1 and 2,
        // and only the main page stays on the stack.
        for (i in 1..activityStack!!.size - 1) {
            if (null != activityStack!![i]) {
                activityStack!![i].finish()
            }
        }
        activityStack!!.setSize(minOf(activityStack!!.size, 1))
    }

    /**
     * 退出应用程序
     */
    fun AppExit(context: Context) {
        try {
            finishAllActivity()
            val activityMgr = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityMgr.restartPackage(context.packageName)
            // Any exception before this line is swallowed, so the process may not exit.
            System.exit(0)
        } catch (e: Exception) {
        }

    }

    companion object {
        /**
         * Each call returns a new instance with its own empty stack.
         */
        fun newInstance(): ActivityContainer {
            return ActivityContainer()
        }
    }
}
