/*
 * Lets the user edit an address received in the "mail" extra, checks it with StringUtil.isEmail,
 * and returns it to the caller. The starting value is kept in mail so that a result is set only
 * when the address changed. An invalid address shows a toast and keeps the screen open.
 */
package com.tornevio.ui.mine.mail

import android.app.Activity
import android.os.Bundle
import android.content.Intent
import android.text.TextUtils
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import android.support.v7.widget.Toolbar
import butterknife.ButterKnife
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.util.StringUtil
import es.dmoral.toasty.Toasty
import kotterknife.bindView

class MailActivity : BaseActivity() {
    private val tool: Toolbar by bindView(R.id.activity_mail_tool)
    private val tbTitle: TextView by bindView(R.id.activity_mail_tool_title)
    private val doneTv: TextView by bindView(R.id.activity_mail_tool_done)
    private val mailEt: EditText by bindView(R.id.activity_mail_et)
    private var mail: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mail)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = getString(R.string.mine_mail)
        ButterKnife.bind(this)
        initView()
    }

    private fun initView() {
        // The caller must supply the "mail" extra, because a null from getStringExtra fails this
        // non-null assignment.
        mail = intent.getStringExtra("mail")
        if (mail.isNotEmpty()) mailEt.setText(mail)
        mailEt.setOnEditorActionListener { _, _, _ ->
            setEmail()
            false
        }
        doneTv.setOnClickListener { setEmail() }
    }

    private fun setEmail() {
        if (!TextUtils.isEmpty(mailEt.text)) {
            // Validation runs before the change check, so an invalid address is rejected even when
            // it equals the starting value.
            if (!StringUtil.isEmail(mailEt.text.toString())) {
                Toasty.normal(this, getString(R.string.mine_mail_err)).show()
                return
            }
            // An unchanged valid address finishes with the default RESULT_CANCELED, so the caller
            // only gets data for a real edit.
            if (mailEt.text.toString() != mail) {
                val intent = Intent()
                intent.putExtra("mail", mailEt.text.toString())
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
    }

    /**
     * Home leaves without validating or returning anything, then passes the item on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null) {
            if (item.itemId == android.R.id.home) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun inject(baseActivityComponent: BaseActivityComponent) {

    }
}
