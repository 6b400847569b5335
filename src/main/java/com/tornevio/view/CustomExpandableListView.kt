package com.tornevio.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ExpandableListView

/**
 * Measures to its full content height, for use inside a scrolling parent.
 */
class CustomExpandableListView(context: Context, attrs: AttributeSet?) : ExpandableListView(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
