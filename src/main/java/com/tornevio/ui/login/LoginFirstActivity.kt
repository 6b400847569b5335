/*
 * First login screen with two image buttons, one opening RegisterFirstActivity and the other
 * LoginTwoActivity; it loads no data of its own.
 */
package com.tornevio.ui.login

import android.content.Intent
import android.os.Bundle
import android.widget.ImageButton

import butterknife.ButterKnife

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent

import kotterknife.bindView

/**
 * 首屏登录页面
 */
class LoginFirstActivity : BaseActivity() {

    /**
     * Left empty because this screen has no presenter or injected fields.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {}

    private val registerBt : ImageButton by bindView(R.id.activity_login_first_register)

    private val loginBt : ImageButton by bindView(R.id.activity_login_first_login)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_first)
        // kotterknife bindView delegates resolve lazily, so the buttons are looked up on first
        // use, after setContentView has built the layout.
        ButterKnife.bind(this)
        registerBt.setOnClickListener {
            startActivity(Intent(this,RegisterFirstActivity::class.java))
        }

        loginBt.setOnClickListener {
            startActivity(Intent(this,LoginTwoActivity::class.java))
        }
    }

}
