/*
 * Form for changing a password. The user first requests a verification code, then enters that code
 * and the new password twice. Taps are forwarded to the injected PasswordPresenter, which answers
 * through onGetVCode and onEditPassword with a Head. The activity passes itself into PasswordModel
 * as the view the presenter reports to, and injection must be complete before any listener fires.
 */
package com.tornevio.ui.mine.password

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import butterknife.ButterKnife

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Head
import com.tornevio.view.TimeCountUtil

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

class PasswordActivity : BaseActivity(), PasswordContract.IView {

    @Inject
    lateinit var passwordPresenter: PasswordPresenter
    /**
     * Replaced on every code request, so onDestroy reaches only the most recent countdown.
     */
    private var mTimeCountUtil: TimeCountUtil? = null

    private lateinit var mobile: String

    private val tool: Toolbar by bindView(R.id.activity_password_tool)
    private val tbTitle: TextView by bindView(R.id.activity_password_title)

    private val codeEtx: EditText by bindView(R.id.activity_password_code)
    private val getCodeBt: Button by bindView(R.id.activity_password_get_code)
    private val passwordEtx: EditText by bindView(R.id.activity_password_password)
    private val passwordAgainEtx: EditText by bindView(R.id.activity_password_password_again)

    private val sureBt: TextView by bindView(R.id.activity_password_sure)
    private val tipsTv: TextView by bindView(R.id.activity_password_tips)

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        // Builds the per-activity graph on top of the base component, with this activity as the
        // presenter's view.
        DaggerPasswordComponent.builder()
                .applicationComponent(baseActivityComponent)
                .passwordModel(PasswordModel(this))
                .build()
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        initView()
        initData()
    }

    private fun initView() {
        setSupportActionBar(tool)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        tbTitle.text = getString(R.string.mine_password)
        ButterKnife.bind(this)
        getCodeBt.setOnClickListener {
            // A countdown of 60,000 ms with a 1,000 ms step, 60 ticks in all, given the get-code
            // button. A new one is created on each tap.
            mTimeCountUtil = TimeCountUtil(getCodeBt, 60 * 1000L, 1000L)
            mTimeCountUtil?.start()
            passwordPresenter.getVCode()
        }
        sureBt.setOnClickListener {
            val code: String = codeEtx.text.toString()
            val password: String = passwordEtx.text.toString()
            val passwordAgain: String = passwordAgainEtx.text.toString()
            // The checks run in order and stop at the first failure: empty code, then empty
            // password, then mismatch. For example, "abc12" against "abc1" fails the third check.
            // The request is sent only when all three pass.
            when {
                TextUtils.isEmpty(code) -> Toasty.normal(this, getString(R.string.mine_password_verification_tips)).show()
                TextUtils.isEmpty(password) -> Toasty.normal(this, getString(R.string.mine_password_input_tips)).show()
                password != passwordAgain -> Toasty.normal(this, getString(R.string.mine_password_input_err)).show()
                else -> passwordPresenter.editPassword(code, password)
            }
        }
    }

    private fun initData() {
        mobile = intent.getStringExtra("mobile")
        val strBuilder = SpannableString(getString(R.string.mine_password_tips))
        // Colors the characters at indexes 21 through 44 of the tips string. The string must be at
        // least 45 characters long, or setSpan throws IndexOutOfBoundsException.
        strBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#369CFF")), 21, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        tipsTv.text = strBuilder
    }

    override fun onGetVCode(head: Head) {
        // Only a failure is reported. A successful send shows nothing.
        if (!head.isSucc) {
            Toasty.normal(this, getString(R.string.mine_password_send_fail)).show()
        }
    }

    override fun onEditPassword(head: Head) {
        // The screen closes only on success, so after a failure the entered values stay for
        // another try.
        if (head.isSucc) {
            Toasty.normal(this, getString(R.string.mine_modify_suc)).show()
            finish()
        } else {
            Toasty.normal(this, getString(R.string.mine_modify_fail)).show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls onFinish on the latest countdown, if one was started.
        mTimeCountUtil?.onFinish()
    }
}
