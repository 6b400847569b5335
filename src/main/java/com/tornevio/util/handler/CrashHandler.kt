package com.tornevio.util.handler

import android.content.Context
import android.util.Log
import com.tornevio.utils.log.CLog

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default when this one
 * was built.
 */
class CrashHandler(val context: Context) : Thread.UncaughtExceptionHandler {
    private val previous: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(t: Thread, e: Throwable) {
        CLog.e("CrashHandler", "uncaught in " + t.name + ": " + Log.getStackTraceString(e))
        previous?.uncaughtException(t, e)
    }
}
