/*
 * A Dialog that shows layout res from construction and stays open when touched outside.
 */
package com.tornevio.view

import android.app.Dialog
import android.content.Context

class BaseDialog(context: Context, themeResId:Int,private val res:Int) : Dialog(context, themeResId) {
    init {
        setContentView(res)
        setCanceledOnTouchOutside(false)
    }

}
