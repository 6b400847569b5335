/*
 * Publishes a short news post with optional pictures. Pressing publish either creates the news at
 * once or starts uploading the picked pictures one at a time. Upload results arrive in
 * onUploadImg, which stores each URL in the pic slot that matches the upload count and starts the
 * next upload. After the last upload it sends the content and URLs to createNews. uploadNum,
 * picList and the pic URLs are shared between the click handler and these callbacks. The progress
 * overlay stays shown until the news result or a failed upload hides it.
 */
package com.tornevio.ui.creator.edit

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.Head
import com.tornevio.ui.creator.edit.view.ThreePictureUpView
import com.lzy.okgo.OkGo

import es.dmoral.toasty.Toasty

import kotterknife.bindView

class EditNewsActivity : BaseEditActivity() {
    private val cancelTv: TextView by bindView(R.id.view_edit_header_cancel)
    private val titleTv: TextView by bindView(R.id.view_edit_header_title)
    private val publishTv: TextView by bindView(R.id.view_edit_header_publish)
    private val addView: ThreePictureUpView by bindView(R.id.activity_edit_novelty_add)
    private val contentEt: EditText by bindView(R.id.activity_edit_content)
    private val progressView:RelativeLayout by bindView(R.id.activity_edit_show_progress)
    private val progressbar:ProgressBar by bindView(R.id.view_edit_progressbar)
    private val progressbarHorizontal:ProgressBar by bindView(R.id.view_edit_progressbar_horizontal)


    private var pic1Url: String? = null
    private var pic2Url: String? = null
    private var pic3Url: String? = null
    private var picList: ArrayList<String>? = null
    /**
     * Counts the upload results received in the current publish attempt; the count picks which pic
     * slot the next URL fills.
     */
    private var uploadNum: Int = 0

    private var mContent: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_novelty)
        initView()
    }

    private fun initView() {
        titleTv.text = getString(R.string.home_fresh)
        addView.init(this)

        cancelTv.setOnClickListener {
            finish()
        }
        publishTv.setOnClickListener {
            picList = addView.getPicList()
            mContent = contentEt.text.toString()
            // URLs from an earlier attempt are dropped, so only this attempt's pictures are posted.
            pic1Url = null; pic2Url = null; pic3Url = null

             when
             {
                 mContent.isEmpty() -> {
                     Toasty.normal(this,getString(R.string.creator_content_tips)).show()
                     return@setOnClickListener
                 }
                 // A null or empty picture list goes straight to createNews with all three URLs
                 // null.
                 picList != null ->{
                     if (picList!!.size > 0) {
                         presenter.uploadImg(this, picList!![0])
                     } else {
                         presenter.createNews(mContent, pic1Url, pic2Url, pic3Url)
                     }
                 }
                 else -> presenter.createNews(mContent, pic1Url, pic2Url, pic3Url)

            }
            // Restarts the count for this attempt; the overlay shows the indeterminate bar, with
            // the horizontal bar hidden.
            uploadNum = 0
            progressView.visibility = View.VISIBLE
            progressbar.visibility = View.VISIBLE
            progressbarHorizontal.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        addView.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Both outcomes hide the overlay; on failure the screen stays open so publish can be pressed
     * again.
     */
    override fun onCreateNews(head: Head) {
        super.onCreateNews(head)
        if (head.isSucc) {
            progressView.visibility = View.GONE
            Toasty.normal(this,getString(R.string.creator_release_suc)).show()
            finish()
        } else {
            progressView.visibility = View.GONE
            Toasty.normal(this,getString(R.string.creator_release_fail)).show()
        }
    }

    // Pictures are uploaded one after another; the news is created once all are uploaded
    override fun onUploadImg(picUrl: String?) {
        super.onUploadImg(picUrl)
        uploadNum++
        if (picUrl== null || picUrl.isEmpty()) {
            Toasty.normal(this,getString(R.string.creator_upload_fail)).show()
            progressView.visibility = View.GONE
            return
        }

        // Results beyond the picture count are ignored.
        if (uploadNum > picList!!.size) {
            return
        }
        // Example with two pictures: result 1 fills pic1Url and uploads picList[1]; result 2 fills
        // pic2Url and equals the size, so createNews runs with pic3Url null.
        when (uploadNum) {
            1 -> {
                pic1Url = picUrl
                if (uploadNum != picList!!.size) {
                    presenter.uploadImg(this, picList!![uploadNum])
                }
            }
            2 -> {
                pic2Url = picUrl
                if (uploadNum != picList!!.size) {
                    presenter.uploadImg(this, picList!![uploadNum])
                }
            }
            3 -> pic3Url = picUrl
        }
        if (uploadNum == picList!!.size) {
            presenter.createNews(mContent, pic1Url, pic2Url, pic3Url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every request held by the shared OkGo instance when the screen goes away.
        OkGo.getInstance().cancelAll()
    }
}
