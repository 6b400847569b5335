/*
 * Both touch entry points run the ViewPager handling inside the same guard. If it throws
 * IllegalArgumentException, the trace is printed and the event is reported as not handled.
 */
package com.tornevio.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * ViewPager that ignores the IllegalArgumentException (pointerIndex out of range) some multi-touch
 * gestures raise.
 */
class ViewPagerFixed(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // False means the touch was not consumed in onTouchEvent and not intercepted in
        // onInterceptTouchEvent, so other views keep handling the gesture.
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            return super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return false
    }
}
