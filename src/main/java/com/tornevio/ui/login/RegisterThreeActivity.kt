/*
 * Third registration step: the user types a password twice, and the two fields are checked before
 * the inherited loginPresenter sets the password for the mobile number passed in by the previous
 * screen. The presenter answers through onSetPassword. A values of "2" records the registration
 * with TCAgent and opens LoginTwoActivity, and any other value shows a failure hint. hintTv is the
 * one message area shared by every check, and the Next button's background follows whether both
 * fields hold text.
 */
package com.tornevio.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.Common
import com.tendcloud.tenddata.TCAgent
import com.tendcloud.tenddata.TDAccount

import kotterknife.bindView

class RegisterThreeActivity : BaseLoginActivity() {
    private val backIb: ImageButton  by bindView(R.id.activity_register_three_back)
    private val passwordEtx: EditText by bindView(R.id.activity_login_three_password)
    private val passwordAgainEtx: EditText by bindView(R.id.activity_login_three_password_again)
    private val hintTv: TextView by bindView(R.id.activity_login_first_hint)
    private val nextBt: Button by bindView(R.id.activity_login_first_done)
    /**
     * Filled from the "mobile" extra in initView, then reused both for setPassword and for
     * TCAgent.onRegister.
     */
    private var mobile: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_three)
        // initView must run after setContentView, because the bindView properties look up their
        // views in the inflated layout.
        initView()
    }

    fun initView() {
        mobile = intent.getStringExtra("mobile")
        backIb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        nextBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val password = passwordEtx.getText().toString()
                val passwordAgain = passwordAgainEtx.getText().toString()
                // The checks run in order: empty password, then empty confirmation, then mismatch.
                // Each shows its own message and returns before the presenter is called. For
                // example, "abc" with an empty confirmation shows register_password_again.
                if (TextUtils.isEmpty(password)) {
                    hintTv.setText(getString(R.string.login_password))
                    hintTv.setVisibility(View.VISIBLE)
                    return
                }
                if (TextUtils.isEmpty(passwordAgain)) {
                    hintTv.setText(getString(R.string.register_password_again))
                    hintTv.setVisibility(View.VISIBLE)
                    return
                }
                if (password == passwordAgain) {
                    // Hides any earlier error so it does not stay visible while the request is
                    // pending.
                    hintTv.setVisibility(View.INVISIBLE)
                    loginPresenter.setPassword(mobile, password)
                } else {
                    hintTv.setText(getString(R.string.mine_password_input_err))
                    hintTv.setVisibility(View.VISIBLE)
                }
            }
        })
        passwordAgainEtx.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only the confirmation field has this watcher, so editing the first field alone
                // does not repaint the button. The colour is only visual, because the click
                // handler repeats the emptiness checks.
                if (TextUtils.isEmpty(passwordAgainEtx.getText()) || TextUtils.isEmpty(passwordEtx.getText())) {
                    nextBt.setBackground(resources.getDrawable(R.drawable.button_login_gray_bg))
                    return
                }
                nextBt.setBackground(resources.getDrawable(R.drawable.button_login_blue_bg))
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar home item closes the screen like the back button, and the item is still
            // passed to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSetPassword(common: Common) {
        // Only the exact string "2" counts as success, and any other value shows register_fail.
        if (common.values=="2") {
            TCAgent.onRegister(mobile, TDAccount.AccountType.REGISTERED,mobile)
            val intent = Intent(this, LoginTwoActivity::class.java)
            // With SINGLE_TOP, an instance of LoginTwoActivity already on top of the task is
            // reused instead of a new one being created. This screen is not finished here, so it
            // stays in the back stack.
            intent.flags = (Intent.FLAG_ACTIVITY_SINGLE_TOP)
            startActivity(intent)
        } else {
            hintTv.setText(getString(R.string.register_fail))
            hintTv.setVisibility(View.VISIBLE)
        }
    }
}
