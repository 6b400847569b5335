/*
 * Screen for writing a question. It reads a title and a body from two text fields, checks that
 * both are filled, and hands them to the inherited presenter's createQuestions. The presenter
 * answers through onCreateQuestions, which shows a toast with the result and closes the screen
 * only on success. A ThreePictureUpView is initialised with this activity and receives every
 * activity result forwarded from onActivityResult.
 */
package com.tornevio.ui.creator.edit

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.tornevio.R
import com.tornevio.entity.Head
import com.tornevio.ui.creator.edit.view.ThreePictureUpView
import es.dmoral.toasty.Toasty
import kotterknife.bindView

class EditQuestionsActivity : BaseEditActivity() {

    private val cancelTv: TextView by bindView(R.id.view_edit_header_cancel)
    private val titleTv: TextView by bindView(R.id.view_edit_header_title)
    private val publishTv: TextView by bindView(R.id.view_edit_header_publish)
    private val articleTitleTv: TextView by bindView(R.id.activity_edit_questions_title)
    private val articleContentTv: TextView by bindView(R.id.activity_edit_questions_content)
    private val addView: ThreePictureUpView by bindView(R.id.activity_edit_questions_add)

    private var picList: ArrayList<String>? = null
    private var mTitle: String = ""
    private var mContent: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_questions)

        initView()
    }

    private fun initView() {
        titleTv.text = getString(R.string.home_questions)

        addView.init(this)

        cancelTv.setOnClickListener { finish() }

        publishTv.setOnClickListener {

            mTitle = articleTitleTv.text.toString()
            mContent = articleContentTv.text.toString()

            // Content is checked before title, so when both are empty only the content tip is
            // shown. Either empty field stops the publish without calling the presenter.
            if (mContent.isEmpty()) {
                Toasty.normal(this@EditQuestionsActivity, getString(R.string.creator_content_tips)).show()
                return@setOnClickListener
            }

            if (mTitle.isEmpty()) {
                Toasty.normal(this@EditQuestionsActivity, getString(R.string.creator_title_tips)).show()
                return@setOnClickListener
            }
            presenter.createQuestions(mTitle, mContent)

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so the picture view can receive results from pickers it started with this
        // activity.
        addView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateQuestions(head: Head) {
        super.onCreateQuestions(head)

        // On failure the screen stays open with the entered text, so the user can publish again.
        if (head.isSucc) {
            Toasty.normal(this@EditQuestionsActivity, getString(R.string.creator_release_suc)).show()
            finish()
        } else {
            Toasty.normal(this@EditQuestionsActivity, getString(R.string.creator_release_fail)).show()
        }
    }

}
