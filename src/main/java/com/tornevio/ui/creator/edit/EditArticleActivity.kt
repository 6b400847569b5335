/*
 * Lets the user publish a column article or an essay. The header title passed in the intent
 * decides which one. The publish button checks the two text fields and sends them to the
 * presenter. The matching result callback shows a toast and closes the screen only on success.
 * Picture picking is handed to the add view, which also receives the activity results.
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

/**
 * 文章,随笔发布
 */
class EditArticleActivity : BaseEditActivity() {
    private val cancelTv: TextView by bindView(R.id.view_edit_header_cancel)
    private val titleTv: TextView by bindView(R.id.view_edit_header_title)
    private val publishTv: TextView by bindView(R.id.view_edit_header_publish)
    private val articleTitleTv: TextView by bindView(R.id.activity_edit_article_title)
    private val articleContentTv: TextView by bindView(R.id.activity_edit_article_content)
    private val addView: ThreePictureUpView by bindView(R.id.activity_edit_article_add)

    private var picList: ArrayList<String>? = null

    private var mTitle = ""
    private var mContent = ""
    private var isNormal = true//是不是文章，默认专栏文章

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_article)
        initView()
    }

    private fun initView() {
        val title  = intent.getStringExtra("title")
        titleTv.text = title
        addView.init(this)
        // True only when the intent title equals the home_article string; any other or missing
        // title sends the post as an essay.
        isNormal = title == getString(R.string.home_article)

        cancelTv.setOnClickListener {
            finish()
        }
        publishTv.setOnClickListener {
            mTitle = articleTitleTv.text.toString()
            mContent = articleContentTv.text.toString()

            // Content is checked before the title, so when both are empty only the content tip is
            // shown and nothing is sent.
            when {
                mContent.isEmpty() -> {
                    Toasty.normal(this,getString(R.string.creator_content_tips)).show()
                    return@setOnClickListener
                }
                mTitle.isEmpty() -> {
                    Toasty.normal(this,getString(R.string.creator_title_tips)).show()
                    return@setOnClickListener
                }
                isNormal -> {//当前选择的是文章
                    presenter.createArticles(mTitle, mContent)
                }
                else ->{//选择的是随笔
                    presenter.createEssays(mTitle,mContent)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards picker results to the add view, which was given this activity in initView.
        addView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * On failure the screen stays open with the typed text, so the user can press publish again.
     */
    override fun onCreateArticles(head: Head) {
        super.onCreateNews(head)
        if (head.isSucc) {
            Toasty.normal(this,getString(R.string.creator_release_suc)).show()
            finish()
        } else {
            Toasty.normal(this,getString(R.string.creator_release_fail)).show()
        }
    }

    /**
     * Handles the essay result the same way as the article result.
     */
    override fun onCreateEssays(head: Head) {
        super.onCreateEssays(head)
        if (head.isSucc) {
            Toasty.normal(this,getString(R.string.creator_release_suc)).show()
            finish()
        } else {
            Toasty.normal(this,getString(R.string.creator_release_fail)).show()
        }
    }

}
