package com.tornevio.util

import android.content.Context

object DisplayUtil {

    /**
     * dp to px, rounded; without a context the application's display density is used.
     */
    fun dip2px(context: Context?, dpValue: Float): Int {
        val scale = (context ?: Utils.getContext()).resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }
}
