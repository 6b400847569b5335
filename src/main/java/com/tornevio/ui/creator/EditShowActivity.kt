/*
 * Lets the user write a post with a title, a body and either up to three pictures or one video,
 * then uploads the media and creates the post through the injected presenter. The pickers started
 * from onClick return file paths to onActivityResult, which fills picList or videoList, shows the
 * previews and sets isVideo. Publishing starts a single upload, and the presenter answers through
 * onUploadImg or onUploadVideo. Pictures go up one at a time, each callback starting the next, and
 * createShow runs once all the URLs are collected. onCreateShow ends the flow, and
 * onUploadProgress moves the horizontal bar, which is shown only when publishing a video.
 */
package com.tornevio.ui.creator

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.entity.ShowDetail
import com.tornevio.entity.Shows
import com.tornevio.ui.find.show.DaggerShowListComponent
import com.tornevio.ui.find.show.ShowListContract
import com.tornevio.ui.find.show.ShowListModel
import com.tornevio.ui.find.show.ShowListPresenter
import com.tornevio.util.imagePicker.GlideLoader
import com.tornevio.view.image.glideimageview.GlideImageView
import com.lcw.library.imagepicker.ImagePicker
import com.lzy.okgo.OkGo

import es.dmoral.toasty.Toasty

import java.io.File

import javax.inject.Inject

import kotterknife.bindView

class EditShowActivity : BaseActivity(), View.OnClickListener, ShowListContract.IView
{


    // Field-injected by the component built in inject, so it can only be used after that call has
    // run.
    @Inject lateinit var presenter: ShowListPresenter

    // Builds the show-list component with a model bound to this activity and injects the
    // presenter. The presenter reports back through the ShowListContract.IView callbacks below.
    override fun inject(baseActivityComponent: BaseActivityComponent)
    {
        DaggerShowListComponent.builder()
                .applicationComponent(baseActivityComponent)
                .showListModel(ShowListModel(this))
                .build()
                .inject(this)
    }

    // The layout must be set before initView, because the bindView delegates look their views up
    // lazily in the content view. initImagePicker fills the lateinit imagePicker that the add
    // buttons need.
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_show)
        initView()
        initImagePicker()
    }

    // The two request codes differ, so onActivityResult can tell whether the picture picker or the
    // video picker returned.
    private val REQUEST_SELECT_IMAGES_CODE = 0x55
    private val REQUEST_SELECT_VIDEO_CODE = 0x0066
    // Chooses the publish path. It is set by whichever picker returned last.
    private var isVideo: Boolean = false
    private val titleTv: EditText by bindView(R.id.activity_edit_show_title)
    private val contentTv: EditText by bindView(R.id.activity_edit_show_content)
    private val cancelTv: TextView by bindView(R.id.activity_edit_show_cancel)
    private val publishTv: TextView by bindView(R.id.activity_edit_show_publish)
    private val addTv: TextView by bindView(R.id.activity_edit_show_add)
    private val addVideoTv: TextView by bindView(R.id.activity_edit_show_add_video)
    private val progressView: RelativeLayout by bindView(R.id.activity_edit_show_progress)
    private val progressbar: ProgressBar by bindView(R.id.activity_edit_show_progressbar)
    private val progressbarHorizontal: ProgressBar by bindView(R.id.activity_edit_show_progressbar_horizontal)
    private val pic1Group: RelativeLayout by bindView(R.id.activity_edit_show_pic1_group)
    private val pic2Group: RelativeLayout by bindView(R.id.activity_edit_show_pic2_group)
    private val pic3Group: RelativeLayout by bindView(R.id.activity_edit_show_pic3_group)
    private val videoGroup: RelativeLayout by bindView(R.id.activity_edit_show_video_group)
    private val pic1Giv: GlideImageView by bindView(R.id.activity_edit_show_pic1)
    private val pic2Giv: GlideImageView by bindView(R.id.activity_edit_show_pic2)
    private val pic3Giv: GlideImageView by bindView(R.id.activity_edit_show_pic3)
    private val videoGiv: GlideImageView by bindView(R.id.activity_edit_show_video)
    private val pic1DelBt: ImageButton by bindView(R.id.activity_edit_show_pic1_delete)
    private val pic2DelBt: ImageButton by bindView(R.id.activity_edit_show_pic2_delete)
    private val pic3DelBt: ImageButton by bindView(R.id.activity_edit_show_pic3_delete)
    private val videoDelBt: ImageButton by bindView(R.id.activity_edit_show_video_delete)

    private lateinit var imagePicker: ImagePicker

    // Captured at publish time so the asynchronous upload callbacks can pass the same title and
    // body to createShow.
    private var mTitle: String = ""
    private var mContent: String = ""

    private fun initView(){
        cancelTv.setOnClickListener(this)
        publishTv.setOnClickListener(this)
        addTv.setOnClickListener(this)
        addVideoTv.setOnClickListener(this)
        pic1DelBt.setOnClickListener(this)
        pic2DelBt.setOnClickListener(this)
        pic3DelBt.setOnClickListener(this)
        videoDelBt.setOnClickListener(this)
    }

    private fun initImagePicker(){
        imagePicker = ImagePicker.getInstance()
                .setTitle("标题")
                .setImageLoader(GlideLoader())// 图片加载器
    }


    // The branches compare the clicked view's id with each bound view's id. The non-null assertion
    // assumes the click always comes from one of the views registered in initView.
    override fun onClick(v: View?)
    {
        when(v!!.id){
            cancelTv.id->{
                finish()
            }
            publishTv.id->{
                mTitle = titleTv.text.toString()
                mContent = contentTv.text.toString()
                if (mTitle.isEmpty()) {
                    Toasty.normal(this, "请填写标题！").show()
                    return
                }
                if (mContent.isEmpty()) {
                    Toasty.normal(this, "请填写内容！").show()
                    return
                }
                // Media from an earlier attempt is dropped, so only what this attempt uploads is posted.
                pic1Name = null; pic2Name = null; pic3Name = null; videoUrl = null
                // A video post uploads videoList[0] and creates the post in onUploadVideo. If the
                // video was deleted, it posts right away with all media fields null.
                if (isVideo){
                    if (videoList.size > 0) {
                        presenter.uploadVideo(this, File(videoList[0]))
                    } else {
                        presenter.createShow(mTitle, mContent, pic1Name, pic2Name,pic3Name, videoUrl)
                    }
                    progressView.visibility = View.VISIBLE
                    progressbar.visibility = View.INVISIBLE
                    progressbarHorizontal.visibility = View.VISIBLE

                }else{
                    // A picture post uploads only the first picture here. The rest are chained
                    // from onUploadImg.
                    if (picList != null && picList!!.size > 0) {
                        presenter.uploadImg(this, picList!![0])
                    } else {
                        presenter.createShow(mTitle, mContent, pic1Name, pic2Name,pic3Name, videoUrl)
                    }
                    //上传图片 ，初始化参数
                    uploadNum = 0
                    progressView.visibility = View.VISIBLE
                    progressbar.visibility = View.VISIBLE
                    progressbarHorizontal.visibility = View.GONE
                }
            }
            addTv.id->{
                // The limit of three matches the three preview slots filled in onActivityResult.
                val IMAGE_MAX = 3
                imagePicker.showVideo(false)// 显示视频
                        .showImage(true)// 显示图片
                        .setMaxCount(IMAGE_MAX)// 多选数量
                        .showCamera(true) // 是否显示相机
                imagePicker.start(this, REQUEST_SELECT_IMAGES_CODE)

            }
            addVideoTv.id->{
                imagePicker.showVideo(true)// 显示视频
                        .showImage(false)// 显示图片
                        .setMaxCount(1)// 多选数量
                        .showCamera(false) // 是否显示相机
                imagePicker.start(this, REQUEST_SELECT_VIDEO_CODE)
            }
            pic1DelBt.id->{
                pic1Group.visibility = View.INVISIBLE
                // Removal goes by the path stored in picAllList, which keeps the original
                // selection order. Slot N still maps to its own picture after earlier slots are
                // deleted and picList shrinks.
                picList!!.remove(picAllList[0])
            }
            pic2DelBt.id->{
                pic2Group.visibility = View.INVISIBLE
                picList!!.remove(picAllList[1])
            }
            pic3DelBt.id->{
                pic3Group.visibility = View.INVISIBLE
                picList!!.remove(picAllList[2])
            }
            videoDelBt.id-> {
                videoGroup.visibility = View.GONE
                videoList.clear()
            }
        }
    }
    private var picList: ArrayList<String>? = null
    private var picAllList = arrayListOf<String>()
    private var videoList = arrayListOf<String>()

    // Cancelled pickers, or a missing result intent, leave the current selection untouched.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_SELECT_IMAGES_CODE) {
                if (data == null) {
                    return
                }
                //添加图片展示控件
                picList = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES)

                // picAllList takes a copy of the new selection, so it keeps every original path
                // even after the deletes shrink picList.
                picAllList.clear()
                picAllList.addAll(picList!!)
                videoGroup.visibility = View.GONE
                isVideo = false
                picList?.forEachIndexed { index, path ->
                    Log.e("xcc",path)
                    if (!TextUtils.isEmpty(path)) {
                        // Each slot shows itself and hides the slots after it, so a smaller
                        // reselection clears the old previews. For example, picking one picture
                        // after three shows slot 1 and hides slots 2 and 3.
                        when (index) {
                            0 -> {
                                pic1Group.visibility = View.VISIBLE
                                pic2Group.visibility = View.GONE
                                pic3Group.visibility = View.GONE
                                pic1Giv.loadImageNormal(path, R.drawable.aritlce_daren_default)
                            }
                            1 -> {
                                pic2Group.visibility = View.VISIBLE
                                pic3Group.visibility = View.GONE
                                pic2Giv.loadImageNormal(path, R.drawable.aritlce_daren_default)
                            }
                            2 -> {
                                pic3Group.visibility = View.VISIBLE
                                pic3Giv.loadImageNormal(path, R.drawable.aritlce_daren_default)
                            }
                            else -> {

                            }
                        }


                    }
                }

            } else if (requestCode == REQUEST_SELECT_VIDEO_CODE) {
                if (data == null) {
                    return
                }
                //添加视频展示控件
               videoList.clear()
                // The picker returns the chosen video through the same extra used for images.
                videoList = data.getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES)

                videoList.forEach { path ->
                    Log.e("xcc",path)
                    // The retriever reads the file at the path. Its frame from getFrameAtTime
                    // becomes the preview background, and the picture slots are hidden.
                    val media = MediaMetadataRetriever()
                    media.setDataSource(path)
                    pic1Group.visibility = View.GONE
                    pic2Group.visibility = View.GONE
                    pic3Group.visibility = View.GONE
                    videoGroup.visibility = View.VISIBLE
                    isVideo = true
                    videoGiv.background = BitmapDrawable(media.getFrameAtTime())
                }
            }
        }
    }

    // These hold the uploaded URLs for the current attempt and are passed to createShow. Null
    // means no media in that position.
    private var pic1Name: String? = null
    private var pic2Name: String? = null
    private var pic3Name: String? = null
    private var videoUrl: String? = null

    //发帖结果
    override fun onCreateShow(head: Head)
    {
        // The overlay is hidden in both cases. The screen closes only on success, so a failed post
        // can be published again.
        if (head.isSucc) {
            progressView.visibility = View.GONE
            Toasty.normal(this, "发帖成功").show()
            finish()
        } else {
            progressView.visibility = View.GONE
            Toasty.normal(this, "发帖失败").show()
        }
    }

    // Counts image-upload callbacks in the current publish. The count is the 1-based position of
    // the picture that just finished.
    private var uploadNum = 0

    //上传图片结果
    override fun onUploadImg(picUrl: String?) {
        uploadNum++
        if (picUrl == null || picUrl.isEmpty()) {
            Toasty.normal(this, "图片上传失败！").show()
            progressView.visibility = View.GONE
            return
        }
        // Extra callbacks beyond the number of selected pictures are ignored.
        if (uploadNum > picList!!.size) {
            return
        }
        // Trace with two pictures. The first callback gives uploadNum 1, stores pic1Name, and
        // since 1 is not 2 it uploads picList[1]. The second gives uploadNum 2, stores pic2Name
        // and uploads nothing more.
        when (uploadNum) {
            1 -> {
                pic1Name = picUrl
                if (uploadNum != picList!!.size) {
                    presenter.uploadImg(this, picList!![uploadNum])
                }
            }
            2 -> {
                pic2Name = picUrl
                if (uploadNum != picList!!.size) {
                    presenter.uploadImg(this, picList!![uploadNum])
                }
            }
            3 -> {
                pic3Name = picUrl
            }
            else -> {
            }
        }
        // The post is created once, after the last picture's URL is stored. For three pictures
        // this happens in case 3.
        if (uploadNum == picList!!.size) {
            presenter.createShow(mTitle, mContent, pic1Name, pic2Name,pic3Name, videoUrl)
        }
    }

    override fun onUploadVideo(success: Boolean,videoUrl: String?){
        if (success){
            // The URL is kept for this attempt's post; the next publish clears it.
            this.videoUrl = videoUrl
            // The callback's videoUrl is passed straight through, along with the picture fields
            // that publish cleared.
            presenter.createShow(mTitle, mContent, pic1Name, pic2Name,pic3Name, videoUrl)
        }else{
            Toasty.normal(this, "视频上传失败！").show()
            progressView.visibility = View.GONE
        }
    }
    override fun onUploadProgress(info : UploadFileInfo?,uploadedSize: Long, totalSize: Long){
        // The fraction of bytes sent is scaled to a whole percent. For example, 512 of 2048 bytes
        // gives 0.25 and a bar value of 25.
        val progress = uploadedSize.toDouble() / totalSize
        progressbarHorizontal.progress = Math.floor(progress * 100.0).toInt()
        Log.e("xcc"," onUploadProgress :"+info!!.filePath+" -- progress "+progress)
    }

    override fun onDestroy()
    {
        super.onDestroy()
        // 页面销毁的时候统一取消网络请求
        OkGo.getInstance().cancelAll()
    }


    // These contract callbacks belong to list, detail and comment screens. This activity only
    // creates posts, so they do nothing here.
    override fun onGetShows(shows: Shows?)
    {
    }

    override fun onGetDetail(showDetail: ShowDetail?)
    {
    }

    override fun onCreateComments(head: Head)
    {
    }


    override fun onGetComments(comment: Comments?)
    {
    }
}
