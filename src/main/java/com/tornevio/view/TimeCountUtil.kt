package com.tornevio.view

import android.os.CountDownTimer
import android.widget.TextView

/**
 * Countdown for a "get code" button: while it runs the button shows the seconds left and is
 * disabled; at the end it shows its original text again and is enabled.
 */
class TimeCountUtil(private val button: TextView, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

    private val originalText: CharSequence = button.text

    override fun onTick(millisUntilFinished: Long) {
        button.isEnabled = false
        button.text = ((millisUntilFinished + 999) / 1000).toString() + "s"
    }

    /**
     * Also called directly by screens to stop the countdown early.
     */
    override fun onFinish() {
        cancel()
        button.text = originalText
        button.isEnabled = true
    }
}
