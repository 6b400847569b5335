/*
 * Hosts one personal list screen chosen by the "type" intent extra. The toolbar title text is set
 * from a string resource, and a CollectionFragment for that type replaces the content container.
 * The toolbar serves as the action bar with its built-in title hidden in favour of tbTitle, and
 * the up button finishes the activity. Views are bound lazily with bindView, so they resolve only
 * on first access.
 */
package com.tornevio.ui.personal

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.base.BaseFragment

import kotterknife.bindView

class PersonalActivity : BaseActivity() {
    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val mainLl: FrameLayout by bindView(R.id.activity_personal_main)
    override fun inject(baseActivityComponent: BaseActivityComponent) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal)
        // This must follow setContentView, since the lazily bound views look up their ids in the
        // inflated layout.
        initView()
    }

    fun initView() {
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // A missing extra reads as 0. A value matching none of the three branches sets no title
        // and adds no fragment, which leaves the container empty.
        val intExtra = intent.getIntExtra("type", 0)
        when (intExtra) {
            CollectionAdapter.TYPE_COLLECTION -> {
                tbTitle.text = getString(R.string.mine_collection)
                addFragment(CollectionFragment.newInstance(CollectionAdapter.TYPE_COLLECTION))
            }
            CollectionAdapter.TYPE_LIKE -> {
                tbTitle.text = getString(R.string.mine_thumbs_up)
                addFragment(CollectionFragment.newInstance(CollectionAdapter.TYPE_LIKE))
            }
            CollectionAdapter.TYPE_COMMENT -> {
                tbTitle.text = getString(R.string.mine_comment)
                addFragment(CollectionFragment.newInstance(CollectionAdapter.TYPE_COMMENT))
            }
        }
    }

    private fun addFragment(fragment: BaseFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.activity_personal_main, fragment)
        // The container's layout params are swapped for MATCH_PARENT LinearLayout params before
        // the transaction is committed.
        mainLl.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
