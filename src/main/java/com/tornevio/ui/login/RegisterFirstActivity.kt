/*
 * Runs the first registration step, where the user enters a phone number, requests a verification
 * code and submits the number with that code. A code request disables the button, starts a
 * countdown on it and calls loginPresenter.getVCode. Submitting checks the agreement box, the
 * number and the code, then calls loginPresenter.register. Results come back through
 * onRequestCode, which only shows a toast, and onRegister, which sends the user on to the second
 * or third registration screen or shows an error. The mobile field is set in both click handlers
 * and read in onRegister to pass the number on.
 */
package com.tornevio.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.Common
import com.tornevio.entity.Head
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.view.TimeCountUtil

import es.dmoral.toasty.Toasty

import kotterknife.bindView

class RegisterFirstActivity : BaseLoginActivity() {
    /**
     * A new instance replaces this on each code request, and onDestroy finishes whichever one is
     * current.
     */
    private var mTimeCountUtil: TimeCountUtil? = null
    private val phoneEtx by bindView<EditText>(R.id.activity_login_first_phone)
    private val authCodeEtx by bindView<EditText>(R.id.activity_login_first_auth_code)
    private val getCodeBt by bindView<Button>(R.id.activity_login_first_get_code)
    private val agreeCb by bindView<CheckBox>(R.id.activity_login_first_checkBox)
    private val checkBoxTv by bindView<TextView>(R.id.activity_login_first_checkBox_text)
    private val nextBt by bindView<Button>(R.id.activity_login_first_next)
    private val loginTv by bindView<TextView>(R.id.activity_login_first_login)
    private var mobile: String = ""
    private var code: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_first)
        initView()
    }

    fun initView() {
        getCodeBt.setOnClickListener(View.OnClickListener {
            mobile = phoneEtx.text.toString()
            // An empty number shows a toast and returns before the button is disabled or any
            // countdown starts.
            if (TextUtils.isEmpty(mobile)) {
                Toasty.normal(this@RegisterFirstActivity, getString(R.string.register_phone_null)).show()
                return@OnClickListener
            }
            getCodeBt.isEnabled = false
            // The button was disabled just above, and the countdown object is bound to that same
            // button.
            mTimeCountUtil = TimeCountUtil(getCodeBt, 60000, 1000)
            if (mTimeCountUtil != null) {
                mTimeCountUtil!!.start()
            }
            // This reads the field again instead of using mobile, but both hold the same text at
            // this point.
            loginPresenter.getVCode(phoneEtx.text.toString())
        })

        checkBoxTv.setOnClickListener {
            val intent = Intent(this@RegisterFirstActivity, WebActivity::class.java)
            // Opens the register protocol page in WebActivity by passing BASE_URL plus the
            // fragment path in the "url" extra.
            intent.putExtra("url", Config.BASE_URL + "#/register/protocol")
            startActivity(intent)
        }

        nextBt.setOnClickListener {
            val code = authCodeEtx.text.toString()
            mobile = phoneEtx.text.toString()
            // The checks run in this order: agreement, then number, then code. The first one that
            // fails shows a toast and stops, so an unchecked box with empty fields shows only
            // register_agreement.
            if (!agreeCb.isChecked) {
                Toasty.normal(this@RegisterFirstActivity, getString(R.string.register_agreement)).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mobile)) {
                Toasty.normal(this@RegisterFirstActivity, getString(R.string.register_phone_null)).show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(code)) {
                Toasty.normal(this@RegisterFirstActivity, getString(R.string.register_invitation_null)).show()
                return@setOnClickListener
            }
            loginPresenter.register(mobile, code)
        }


        loginTv.setOnClickListener { startActivity(Intent(this@RegisterFirstActivity, LoginTwoActivity::class.java)) }
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Closes the screen on the toolbar home action and still passes the item on to the
            // superclass.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestCode(head: Head) {
        // Only reports whether the code was sent; the countdown keeps running either way.
        if (head.isSucc) {
            Toasty.normal(this, getString(R.string.register_send_suc)).show()
        } else {
            Toasty.normal(this, getString(R.string.register_send_fail)).show()
        }
    }

    override fun onRegister(common: Common) {
        // Branches on the returned string. "0" opens RegisterTwoActivity and "1" opens
        // RegisterThreeActivity, both with the number as "mobile". "2", "3" and "-1" only show a
        // toast, and any other value does nothing.
        when(common.values){
            "0"->{
                val intent = Intent(this, RegisterTwoActivity::class.java)
                intent.putExtra("mobile", mobile)
                startActivity(intent)
            }

            "1"->{
                val intent = Intent(this, RegisterThreeActivity::class.java)
                intent.putExtra("mobile", mobile)
                startActivity(intent)
            }
            "2"->{
                Toasty.normal(this, getString(R.string.register_account_registered)).show()
            }
            "3"->{
                Toasty.normal(this, getString(R.string.register_account_prohibit)).show()
            }
            "-1"->{
                Toasty.normal(this, getString(R.string.register_verification_err)).show()
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Calls onFinish on the countdown from the last code request when the screen is destroyed.
        if (mTimeCountUtil != null) {
            mTimeCountUtil!!.onFinish()
        }
    }

}
