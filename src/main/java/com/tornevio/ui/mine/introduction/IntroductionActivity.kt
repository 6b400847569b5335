/*
 * Lets the user edit a multi-line text received in the "intro" extra and hands the edited text
 * back to the caller. The starting value is kept in intro so that a result is set only when the
 * text changed. Both the toolbar's done label and an editor action submit the text, and empty text
 * keeps the screen open.
 */
package com.tornevio.ui.mine.introduction

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import android.support.v7.widget.Toolbar
import butterknife.ButterKnife
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import kotterknife.bindView

class IntroductionActivity : BaseActivity() {
    private val tool: Toolbar by bindView(R.id.activity_intro_tool)
    private val tbTitle: TextView by bindView(R.id.activity_intro_tool_title)
    private val doneTv: TextView by bindView(R.id.activity_intro_tool_done)
    private val introEt: EditText by bindView(R.id.activity_intro_et)
    private var intro: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = getString(R.string.mine_autograph)
        ButterKnife.bind(this)
        initView()
    }

    private fun initView() {
        // The caller must supply the "intro" extra, because a missing one returns null and this
        // non-null assignment then fails.
        intro = intent.getStringExtra("intro")
        // The multi-line flag together with setSingleLine(false) lets the text wrap and take line
        // breaks instead of staying on one line.
        introEt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        introEt.setSingleLine(false)
        introEt.setText(intro)
        // Returning false leaves the editor action to default handling after setIntro runs.
        introEt.setOnEditorActionListener { _, _, _ ->
            setIntro()
            false
        }
        doneTv.setOnClickListener { setIntro() }
    }

    private fun setIntro() {
        // Empty text makes submitting do nothing, so a blank intro is never returned.
        if (!TextUtils.isEmpty(introEt.text)) {
            // Unchanged text finishes without setResult, so the caller gets Android's default
            // RESULT_CANCELED and no data.
            if (introEt.text.toString() != intro) {
                val intent = Intent()
                intent.putExtra("intro", introEt.text.toString())
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
    }

    /**
     * Home finishes the screen without a result, then still passes the item on to the superclass.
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
