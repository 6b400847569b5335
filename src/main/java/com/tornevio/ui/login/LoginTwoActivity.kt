/*
 * Signs a user in with phone number and password, then opens MainActivity. onCreate posts a check
 * for a stored token and jumps straight to the main screen if one is found. Otherwise the login
 * button checks both fields and hands them to loginPresenter.login, and the result comes back
 * through onLogin or onError. On success the token is stored, a first-login flag is set,
 * FINISH_ALL_LOGIN is sent and the account is recorded with TCAgent before the screen leaves. The
 * mobile field carries the number from the click handler to onLogin, so a click must come before
 * onLogin can report it.
 */
package com.tornevio.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.UserToken
import com.tornevio.eventbus.BlueBookEventBusUtil
import com.tornevio.eventbus.BlueBookEventType
import com.tornevio.http.ApiException
import com.tornevio.ui.main.MainActivity
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.util.Utils
import com.tendcloud.tenddata.TCAgent
import com.tendcloud.tenddata.TDAccount

import kotterknife.bindView

class LoginTwoActivity : BaseLoginActivity() {
    private val nextBt by bindView<Button>(R.id.activity_login_two_login)
    private val phoneEtx by bindView<EditText>(R.id.activity_login_two_account)
    private val passwordEtx by bindView<EditText>(R.id.activity_login_two_password)
    private val registerTv by bindView<TextView>(R.id.activity_login_two_register)
    private val hintTv by bindView<TextView>(R.id.activity_login_text_hint)
    /**
     * Written on each login click and read in onLogin for analytics; it stays empty until the
     * first click.
     */
    var mobile: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_two)
        // Skip the login screen when a token is already stored
        window.decorView.post {
            if (SPUtils.get(this@LoginTwoActivity, Config.TOKEN, "") != "") {
                val intent = Intent(this@LoginTwoActivity, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
        nextBt.setOnClickListener {
            mobile = phoneEtx.text.toString()
            val password = passwordEtx.text.toString()
            // Both fields must be non-empty: a number with a blank password shows login_empty and
            // sends no request.
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
                hintTv.visibility = View.INVISIBLE
                loginPresenter.login(mobile, password)
            } else {
                hintTv.text = getString(R.string.login_empty)
                hintTv.visibility = View.VISIBLE
            }
        }
        passwordEtx.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Turns the button blue when both fields hold text and gray otherwise; it runs only
            // when the password field changes.
            override fun afterTextChanged(s: Editable?) {
                if (!TextUtils.isEmpty(phoneEtx.text) && !TextUtils.isEmpty(passwordEtx.text)) {
                    nextBt.background = resources.getDrawable(R.drawable.button_login_blue_bg)
                } else {
                    nextBt.background = resources.getDrawable(R.drawable.button_login_gray_bg)
                }
            }
        })
        registerTv.setOnClickListener { startActivity(Intent(this@LoginTwoActivity, RegisterFirstActivity::class.java)) }
    }

    override fun onLogin(userToken: UserToken) {
        SPUtils.put(this,Config.TOKEN,userToken.accessToken)
        SPUtils.put(this, Config.USERFIRST, true)//标记为首次登陆
        // Sent before MainActivity is started and this screen finishes itself.
        BlueBookEventBusUtil.sendEventBus(BlueBookEventType.FINISH_ALL_LOGIN)
        // Uses the number captured at click time as both the account id and the name.
        TCAgent.onLogin(mobile, TDAccount.AccountType.REGISTERED,mobile)
        val intent = Intent(this@LoginTwoActivity, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onError(e: ApiException?) {
        // Picks the hint by connectivity, showing login_net with no network and login_fail
        // otherwise; e is not inspected.
        if (Utils.isNetworkConnected(this)) {
            hintTv.text = getString(R.string.login_fail)
            hintTv.visibility = View.VISIBLE
        } else {
            hintTv.text = getString(R.string.login_net)
            hintTv.visibility = View.VISIBLE
        }
    }
}
