/*
 * Screen for publishing a video. The user picks one local video, and a thumbnail file made from it
 * becomes the cover. Publishing then runs as a chain through the inherited presenter: the cover
 * upload, then onUploadImg starts the video upload, then onUploadVideo calls createVideos, and
 * finally onCreateVideos closes the screen on success. onUploadProgress drives the horizontal bar
 * meanwhile. The fields mTitle, video, cover and coverUrl carry state between these callbacks, and
 * each step starts only from the previous step's callback.
 */
package com.tornevio.ui.creator.edit

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.R
import com.tornevio.entity.Head
import com.tornevio.util.FileUtils
import com.tornevio.util.imagePicker.GlideLoader
import com.tornevio.view.image.glideimageview.GlideImageView
import com.lcw.library.imagepicker.ImagePicker
import com.lzy.okgo.OkGo
import es.dmoral.toasty.Toasty
import kotterknife.bindView
import java.io.File

class EditVideoActivity : BaseEditActivity(), View.OnClickListener {

    private val cancelTv: TextView by bindView(R.id.view_edit_header_cancel)
    private val titleTv: TextView by bindView(R.id.view_edit_header_title)
    private val publishTv: TextView by bindView(R.id.view_edit_header_publish)
    private val videoTitleTv: TextView by bindView(R.id.activity_edit_video_title)
    private val videoRl: RelativeLayout by bindView(R.id.activity_edit_video_group)
    private val videoGiv: GlideImageView by bindView(R.id.activity_edit_video_upload)
    private val videoDelBt: ImageButton by bindView(R.id.activity_edit_video_delete)
    private val progressView: RelativeLayout by bindView(R.id.activity_edit_show_progress)
    private val progressbar: ProgressBar by bindView(R.id.view_edit_progressbar)
    private val progressbarHorizontal: ProgressBar by bindView(R.id.view_edit_progressbar_horizontal)


    /**
     * Captured when publish is tapped and read again in onUploadVideo. Edits made to the field
     * during the upload are therefore not sent.
     */
    private var mTitle: String = ""

    private lateinit var imagePicker: ImagePicker
    /**
     * Local path of the picked video. An empty string means nothing is selected and blocks
     * publishing.
     */
    private var video: String = ""
    private var coverUrl: String = ""
    private var cover: File? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_video)
        initView()

        initImagePicker()
    }

    private fun initView() {
        titleTv.text = getString(R.string.home_video)

        videoRl.setOnClickListener(this)
        videoDelBt.setOnClickListener(this)

        cancelTv.setOnClickListener(this)
        publishTv.setOnClickListener(this)

        progressbar.visibility = View.INVISIBLE
    }

    private fun initImagePicker() {
        imagePicker = ImagePicker.getInstance()
            .setTitle(getString(R.string.title_video))
            .showImage(false)
            .showVideo(true)
            .setMaxCount(1)
            .setImageLoader(GlideLoader())
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        when {
            id == videoRl.id -> {
                imagePicker.start(this@EditVideoActivity, 105)
            }
            id == videoDelBt.id -> {
                // Clearing the path makes the next publish stop at the video check. The cover file
                // is left as it was.
                video = ""
                videoGiv.visibility = View.INVISIBLE
                videoDelBt.visibility = View.INVISIBLE
            }
            id == cancelTv.id -> finish()
            id == publishTv.id -> {
                mTitle = videoTitleTv.text.toString()

                if (mTitle.isEmpty()) {
                    Toasty.normal(this@EditVideoActivity, getString(R.string.creator_title_tips)).show()
                    return
                }
                if (video == "") {
                    Toasty.normal(this@EditVideoActivity, getString(R.string.creator_video_tips)).show()
                    return
                }
                // Only the cover upload starts here. The video upload waits for onUploadImg, and
                // the overlay stays visible until a failure callback or onCreateVideos hides it.
                presenter.uploadImg(this@EditVideoActivity, cover!!)
                progressView.visibility = View.VISIBLE

                progressbarHorizontal.visibility = View.VISIBLE
            }

        }
    }
 
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only resultCode is checked, not the request code. Any successful result that carries
        // data is read as a video selection.
        when {
            //VIDEO
            resultCode == RESULT_OK -> {
                if (data == null) return
                val mSelected = data.getStringArrayListExtra("selectItems")
                if (mSelected.isEmpty()){
                    return
                }
                // The first selected path becomes the video, and its thumbnail file becomes the
                // cover that publish uploads first.
                video = mSelected[0]
                videoGiv.visibility = View.VISIBLE
                videoDelBt.visibility = View.VISIBLE

                cover = FileUtils.getVideoThumb(video)

                videoGiv.loadLocalImage(cover!!.path, R.drawable.aritlce_daren_default)

            }
        }
    }

    override fun onCreateVideos(head: Head) {
        super.onCreateVideos(head)

        if (head.isSucc) {
            progressView.visibility = View.GONE
            Toasty.normal(this@EditVideoActivity, getString(R.string.creator_release_suc)).show()
            finish()
        } else {
            progressView.visibility = View.GONE
            Toasty.normal(this@EditVideoActivity, getString(R.string.creator_release_fail)).show()

        }
    }

    override fun onUploadImg(picUrl: String?) {
        // A null or empty URL counts as a failed cover upload. The chain stops here and the video
        // is never uploaded.
        if (picUrl == null || picUrl.isEmpty()){
            Toasty.normal(this@EditVideoActivity, getString(R.string.creator_upload_fail)).show()
            progressView.visibility = View.GONE
        }
        else{
            coverUrl = picUrl
            presenter.uploadVideo(this@EditVideoActivity, File(video))
        }
    }

    override fun onUploadVideo(success: Boolean, videoUrl: String?) {

        if (success){
            // Final step of the chain: the stored title and cover URL are combined with the URL
            // returned for the video.
            presenter.createVideos(mTitle, coverUrl, videoUrl!!)
        }
        else{
            Toasty.normal(this@EditVideoActivity, getString(R.string.creator_upload_fail)).show()
            progressView.visibility = View.GONE
        }
    }

    override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {
        // Fraction uploaded as a whole percentage, rounded down. For example, 1000 of 3000 gives
        // 33.33, which is floored to 33.
        progressbarHorizontal.progress = Math.floor(uploadedSize.toDouble() / totalSize * 100).toInt()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Ensures that requests started through OkGo do not outlive the screen.
        OkGo.getInstance().cancelAll()
    }
}
