/*
 * Screen for replacing the user's mobile number. It shows the current number from the launching
 * intent, asks the server for a verification code, and then submits the code together with the new
 * number. Dagger injection gives it a presenter built with this activity as its view. The
 * presenter calls back onGetCode and onEditMobile with each non-null Head result. After a
 * successful edit the screen sets RESULT_OK and closes.
 */
package com.tornevio.ui.mine.phone

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Head
import com.tornevio.view.TimeCountUtil
import es.dmoral.toasty.Toasty
import javax.inject.Inject
import kotterknife.bindView

/**
 * 修改手机号
 */
class ChangePhoneActivity : BaseActivity(), ChangePhoneContract.IView {
    /**
     * Provided by ChangePhoneComponent when inject() runs. Both click listeners call into it.
     */
    @Inject
    lateinit var presenter: ChangePhonePresenter
    /**
     * Holds the countdown started by the latest code-button tap. It stays null until the first
     * tap.
     */
    private var mTimeCountUtil: TimeCountUtil? = null

    /**
     * Current number, filled in initData from the "mobile" intent extra. Reading it before
     * onCreate throws.
     */
    private lateinit var mobile: String

    //view
    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val codeEt: EditText by bindView(R.id.activity_change_phone_code)
    private val getCodeBt: Button by bindView(R.id.activity_change_phone_get_code)
    private val newPhoneEt: EditText by bindView(R.id.activity_change_phone_new)
    private val nextBt: Button by bindView(R.id.activity_change_phone_next)
    private val tipsTv: TextView by bindView(R.id.activity_password_tips)

    /**
     * Passes this activity into ChangePhoneModel, so the presenter that module builds reports back
     * to this screen.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerChangePhoneComponent.builder()
                .applicationComponent(baseActivityComponent)
                .changePhoneModel(ChangePhoneModel(this)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the bindView delegates look their views
        // up in it.
        setContentView(R.layout.activity_change_phone)
        initView()
        initData()
    }

    private fun initView() {
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = "更换手机号"

        // Each tap creates a new countdown, 60000 ms total in 1000 ms steps (60 ticks), and starts
        // it before the request is sent, whatever the reply turns out to be.
        getCodeBt.setOnClickListener {
            /**
             *参数（总时间，间隔时间）
             */
            mTimeCountUtil = TimeCountUtil(getCodeBt, 60000, 1000)
            mTimeCountUtil?.start()

            /**
             * 网络请求
             */
            presenter.getCode()

        }

        // The code field is checked first, then the new number. Only the first empty field gets a
        // toast, and nothing is sent until both are filled. TextUtils.isEmpty accepts
        // whitespace-only text.
        nextBt.setOnClickListener {
            val code = codeEt.text.toString()
            val newMobile = newPhoneEt.text.toString()

            if (TextUtils.isEmpty(code)) {
                Toasty.normal(this, "请输入验证码！").show()
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(newMobile)) {
                Toasty.normal(this, "请输入新手机号！").show()
                return@setOnClickListener
            }

            presenter.editMobile(code, newMobile)

        }

    }

    private fun initData() {
        mobile = intent.getStringExtra("mobile")
        // The tip names the old number. onGetCode makes it visible only after a successful code
        // request.
        tipsTv.text = "已向手机" + mobile + " 发送验证码"
    }

    /**
     * On success, RESULT_OK is set before finish so the launching screen receives it. On failure
     * the screen stays open so the user can retry.
     */
    override fun onEditMobile(head: Head) {
        if (head.isSucc) {
            Toasty.normal(this, "修改成功！").show()
            setResult(RESULT_OK)
            finish()
        } else {
            Toasty.normal(this, "修改失败！").show()
        }
    }

    override fun onGetCode(head: Head) {
        if (head.isSucc) {
            tipsTv.visibility = View.VISIBLE
        }
    }

    /**
     * The up arrow closes the screen, then the item is still passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls onFinish on the most recent countdown when the screen is destroyed.
        mTimeCountUtil?.onFinish()
    }

}
