/*
 * Lets the user edit one name value and send it back to the screen that started this one. The
 * current value arrives in the "name" extra and pre-fills the field. Both the toolbar's done label
 * and the keyboard's editor action run setName, which decides whether to return a result and
 * close.
 */
package com.tornevio.ui.mine.name

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView

import butterknife.ButterKnife

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent

import kotterknife.bindView

class NameActivity : BaseActivity() {

    private val tool: Toolbar by bindView(R.id.activity_name_tool)
    private val tbTitle: TextView by bindView(R.id.activity_name_tool_title)
    private val doneTv: TextView by bindView(R.id.activity_name_tool_done)

    private val nameEt: EditText by bindView(R.id.activity_name_et)

    /**
     * Starting value from the intent, kept so setName can tell whether the text was changed.
     */
    private var name: String = ""

    override fun inject(baseActivityComponent: BaseActivityComponent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_name)
        setSupportActionBar(tool)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayShowTitleEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setHomeButtonEnabled(true)
        }
        tbTitle.text = getString(R.string.mine_user_name)
        ButterKnife.bind(this)
        initView()
    }

    private fun initView() {
        name = intent.getStringExtra("name")
        if (name.isNotEmpty()) {
            nameEt.setText(name)
        }
        // Returning false leaves the editor action unconsumed, so the keyboard's default handling
        // still runs after setName.
        nameEt.setOnEditorActionListener { textView, i, keyEvent ->
            setName()
            false
        }
        doneTv.setOnClickListener { setName() }
    }

    private fun setName() {
        // An empty field keeps the screen open with nothing returned. A changed value, such as
        // "abd" over "abc", sends RESULT_OK with "newName". An identical value skips setResult, so
        // the caller gets the default canceled result.
        if (!TextUtils.isEmpty(nameEt.text)) {
            if (nameEt.text.toString() != name) {
            val intent = Intent()
            intent.putExtra("newName", nameEt.text.toString())
            setResult(Activity.RESULT_OK, intent)
                }
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow closes the screen without setting a result, and the call still
        // falls through to the superclass.
        if (item != null && item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
