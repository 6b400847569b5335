/*
 * Settings screen that shows the installed version name on the check row and opens the
 * registration agreement in WebActivity. The isFirst flag decides who handles update results:
 * until the user taps the check row, updateInfo and onfailed pass straight to BaseActivity. After
 * the tap, this class reports to the user itself, either by showing the update or with a "newest
 * version" toast.
 */
package com.tornevio.ui.setting

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Head
import com.tornevio.entity.Update
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.util.Utils
import com.tornevio.view.textView.SuperTextView
import es.dmoral.toasty.Toasty
import kotterknife.bindView

class SettingActivity: BaseActivity(), SuperTextView.OnSuperTextViewClickListener {

    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val checkStx: SuperTextView by bindView(R.id.activity_setting_check)
    private val agreementStx: SuperTextView by bindView(R.id.activity_setting_agreement)

    /**
     * Becomes false on the first tap of the check row and is never set back to true for this
     * instance.
     */
    private var isFirst = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = getString(R.string.notifications_setting)

        init()
    }

    private fun init(){
        checkStx.setRightString(Utils.getAppVersionName(this))
        checkStx.setOnSuperTextViewClickListener(this)
        agreementStx.setOnSuperTextViewClickListener(this)
    }

    override fun onClickListener(superTextView: SuperTextView?) {
        // The !! throws if the listener is called with null. A click from any view other than the
        // two rows falls through and does nothing.
        when (superTextView!!.id) {
            checkStx.id -> {
                isFirst = false
                getUpdate()
            }
            agreementStx.id -> {
                val intent = Intent(this, WebActivity::class.java)
                // The agreement page is a hash route appended to the base URL, and WebActivity
                // receives it under the "url" extra.
                intent.putExtra("url", Config.BASE_URL + "#/register/protocol")
                startActivity(intent)
            }
        }
    }

    override fun inject(baseActivityComponent: BaseActivityComponent) {
    }

    /**
     * After a manual check, a non-null update goes to update(), and a null one gets the same
     * "newest version" toast as a failure.
     */
    override fun updateInfo(update: Update?) {
        if (isFirst) {
            super.updateInfo(update)
        } else {
            if (update != null) {
                update(update)
            } else {
                Toasty.normal(this, getString(R.string.setting_version_newest)).show()
            }
        }
    }

    /**
     * A failed check also shows the "newest version" toast, not an error, but only after a manual
     * check. BaseActivity's handling still runs first.
     */
    override fun onfailed(user: Head) {
        super.onfailed(user)
        if (!isFirst) {
            Toasty.normal(this, getString(R.string.setting_version_newest)).show()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The toolbar up arrow closes the screen, and the item is still passed to super.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
