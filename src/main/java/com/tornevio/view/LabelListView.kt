/*
 * Builds a row of small white text labels. initView prepares one LayoutParams with a right margin,
 * and addItem appends a styled TextView for each non-empty string.
 */
package com.tornevio.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.util.DisplayUtil

class LabelListView : LinearLayout {
    /**
     * Every constructor creates this in initView, and all labels share it, so each one gets the
     * same 13dp right gap.
     */
    private lateinit var params: LinearLayout.LayoutParams
    constructor(context: Context?) : super(context) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet? = null) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }
    private fun initView(){
        params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, DisplayUtil.dip2px(context,13f), 0)
    }
    fun addItem(text:String?):LabelListView{
        // Null or empty text adds nothing, but this is still returned so chained calls continue.
        if(!TextUtils.isEmpty(text)){
            addView(newItem(text),params)
        }
        return this
    }
    private fun newItem(text: String?): TextView {
        val view = TextView(context)
        // Pads 5dp horizontally and 3dp vertically, converted to pixels for the screen density.
        view.setPadding(DisplayUtil.dip2px(view.context, 5f),DisplayUtil.dip2px(view.context, 3f),DisplayUtil.dip2px(view.context, 5f),DisplayUtil.dip2px(view.context, 3f))
        view.textSize = 10f
        view.setTextColor(Color.WHITE)
        view.setBackgroundResource(R.drawable.shape_label_item_bg)
        view.gravity = Gravity.LEFT
        view.text = text
        return view
    }

}
