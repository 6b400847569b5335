package com.tornevio.ui.setting.aboutus

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.TextView
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.util.Utils
import com.tornevio.view.textView.SuperTextView
import kotterknife.bindView

/**
 * Shows the app version name in the centre of the version row. There are no dependencies to
 * inject. Nothing starts it: no screen's code has a row or call for it (SettingActivity handles
 * only the version and agreement rows), so it is left unjoined.
 */
class AboutUsActivity : BaseActivity() {

    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val versionStx: SuperTextView by bindView(R.id.activity_about_version)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about_us)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = getString(R.string.notifications_about_us)

        versionStx.setCenterString(Utils.getAppVersionName(this))
    }

    override fun inject(baseActivityComponent: BaseActivityComponent) {
    }


    /**
     * The home/up arrow finishes the activity. The result still comes from super.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
