/*
 * Shows one show entry: its title, author, time, view count, text, up to three pictures and an
 * optional video, with a paged, expandable comment list below and a bottom dialog for writing
 * comments, which speech recognition can fill in. onCreate reads the show id from the "id" extra
 * and asks the presenter for the detail and the first comment page. The results come back through
 * the IView callbacks. Loaded pages build up in datas, and pageNum tracks the next page to ask
 * for. A posted comment clears both and reloads from page 1, while the video player follows the
 * activity's pause, resume, destroy and back events.
 */
package com.tornevio.ui.find.show.detail

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.ButterKnife
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.hcplayer.videoplayer.player.IjkVideoView
import com.hcplayer.videoplayer.player.PlayerConfig
import com.hcplayer.videoplayer.videocontroller.StandardVideoController
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Comment
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.entity.ShowDetail
import com.tornevio.entity.Shows
import com.tornevio.http.ApiException
import com.tornevio.ui.article.CommentExpandAdapter
import com.tornevio.ui.find.show.DaggerShowListComponent
import com.tornevio.ui.find.show.ShowListContract
import com.tornevio.ui.find.show.ShowListModel
import com.tornevio.ui.find.show.ShowListPresenter
import com.tornevio.ui.image.PictureDisplayActivity
import com.tornevio.util.Config
import com.tornevio.util.JsonUtil
import com.tornevio.util.Utils
import com.tornevio.utils.log.CLog
import com.tornevio.view.CustomExpandableListView
import com.tornevio.view.easydialog.OtherDialog
import com.tornevio.view.image.glideimageview.GlideImageView
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.ui.RecognizerDialog
import com.iflytek.cloud.ui.RecognizerDialogListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import es.dmoral.toasty.Toasty
import javax.inject.Inject
import kotterknife.bindView

/**
 * Function:秀场详情页
 */
class ShowDetailsActivity : BaseActivity(), ShowListContract.IView, View.OnClickListener {
    /**
     * Built by the Dagger component in inject(); the detail, comment-list and comment-posting
     * requests all go through it.
     */
    @Inject
    lateinit var presenter: ShowListPresenter
    /**
     * Show id taken from the "id" extra (0 if absent); sent with the detail, comment-list and
     * comment-posting requests.
     */
    private var aid: Int = 0
    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle:TextView by bindView(R.id.tb_title)
    private val titleTv: TextView by bindView(R.id.activity_show_details_title)
    private val nameTv: TextView by bindView(R.id.activity_show_details_name)
    private val timeTv: TextView by bindView(R.id.activity_show_details_time)
    private val amountTv: TextView by bindView(R.id.activity_show_details_amount)
    private val contentTv: TextView by bindView(R.id.activity_show_details_content)
    private  val headGiv: GlideImageView by bindView(R.id.activity_show_details_head)
    private val pic1Giv: GlideImageView by bindView(R.id.activity_show_details_pic1)
    private val pic2Giv: GlideImageView by bindView(R.id.activity_show_details_pic2)
    private val pic3Giv: GlideImageView by bindView(R.id.activity_show_details_pic3)
    private val ijkVideoView: IjkVideoView by bindView(R.id.activity_show_details_video)
    private  val empty: LinearLayout by bindView(R.id.activity_show_details_empty)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_show_details_refreshLayout)
    private val commentLv: CustomExpandableListView by bindView(R.id.activity_show_details_list)
    private val createCommentRl: RelativeLayout by bindView(R.id.activity_show_details_create_comment)
    private lateinit var adapter: CommentExpandAdapter
    /**
     * Every comment loaded so far, across pages; the adapter is always handed this whole list, not
     * just the newest page.
     */
    private var datas = ArrayList<Comment>()
    /**
     * 1-based page of the next comment request: raised by load-more, lowered by onError during a
     * load-more, reset to 1 after a posted comment.
     */
    private var pageNum = 1
    private var pageSize = 10
    /**
     * Target built for a top-level comment when the write-comment bar is tapped.
     */
    private var comment: Comment? = null
    /**
     * Null until onGetDetail runs, so taps on the pictures do nothing before the detail arrives.
     */
    private var showDetail:ShowDetail? = null
    /**
     * Holds only the list of the most recent page, not all loaded comments.
     */
    private var comments: List<Comment>? = null
    /**
     * These four dialog fields are first set in showCommentDialog, so the code that uses them
     * (speech results, onCreateComments) only runs after a dialog has been opened.
     */
    private lateinit var commentDialog: OtherDialog.Builder
    private lateinit var etComment: EditText
    private lateinit var tvPublish: TextView
    private lateinit var voiceIbt: ImageButton
    lateinit var mIatDialog: RecognizerDialog//讯飞语音听写对话框

    /**
     * 初始化注入
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        // Binds ShowListModel to this activity, which serves as the contract's view.
        DaggerShowListComponent.builder().applicationComponent(baseActivityComponent)
                .showListModel(ShowListModel(this)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_details)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.setText("")
        // Creates the speech dialog before any comment dialog's voice button can ask to show it.
        initIfly()
        initView()
        initExpandListView()
        aid = intent.getIntExtra("id",0)
        presenter.getDetail(aid)
        presenter.getComments(aid,pageNum,pageSize)
    }

    private fun initView(){
        // Pull-to-refresh is off and only load-more is on, so new pages come only from scrolling
        // to the end.
        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(true)
        refreshLayout.setOnLoadMoreListener {
            // The page number is advanced before the request, so successive load-mores ask for
            // pages 2, 3 and so on; onError takes a failed one back.
            pageNum++
            presenter.getComments(aid,pageNum,pageSize)
        }
        // A tap on the write-comment bar starts a top-level comment: a new Comment for this show
        // with target 0, whose id is then sent as the comment's target id.
        createCommentRl.setOnClickListener {
            comment = Comment()
            comment!!.aid = aid
            comment!!.target = 0
            showCommentDialog(comment!!)
        }
        pic1Giv.setOnClickListener(this)
        pic2Giv.setOnClickListener(this)
        pic3Giv.setOnClickListener(this)

    }

    /**
     * Only logs the engine's init code; a failed init is not otherwise handled.
     */
    private val mInitListener = InitListener { code ->
        CLog.e("xcc", "SpeechRecognizer init() code = $code")
    }

    private fun initIfly(){
        mIatDialog = RecognizerDialog(this, mInitListener)
        //设置参数
        mIatDialog.setParameter("asr_ptt", "1")
        mIatDialog.setListener(mRecognizerDialogListener)
    }
    private val  mRecognizerDialogListener =  object : RecognizerDialogListener {

        // Each result replaces the whole text of the comment box rather than appending, and empty
        // results are skipped; isLast is not checked, so with results "a" then "b" the box ends up
        // holding "b".
        override fun onResult(results: RecognizerResult, isLast: Boolean) {
            var result: CharSequence = JsonUtil.getIflytekResult(results)
            if (result.length > 0) {
                etComment.setText(result)
            }
        }

        override fun onError(error: SpeechError) {
            CLog.e("xcc", "SpeechError = $error")
        }
    }

    /**
     * Group indicators are hidden. Tapping a parent comment or a child's head opens the comment
     * dialog with that comment as the one being replied to. Likes do nothing here.
     */
    private fun initExpandListView() {
        commentLv.setGroupIndicator(null)
        adapter = CommentExpandAdapter(this,false)
        commentLv.setAdapter(adapter)
        adapter.setCommentOnClickListener(object : CommentExpandAdapter.CommentOnClickListener {
            override fun onLikesClick(comment: Comment) {

            }

            override fun onChildItemHeadClick(comment: Comment) {
                showCommentDialog(comment)
            }

            override fun onParentItemClick(comment: Comment) {
                showCommentDialog(comment)
            }
        })
    }

    /**
     * An empty url leaves the player's visibility as the layout set it. A url containing "http" is
     * used as is; any other is appended to Config.BASE_IMAGE_URL, so "v/a.mp4" becomes
     * BASE_IMAGE_URL + "v/a.mp4".
     */
    private fun initVideo(video_url:String){
        if(video_url.length == 0){
            return
        }
        ijkVideoView.visibility = View.VISIBLE
        val controller = StandardVideoController(this)
        val playerConfig = PlayerConfig.Builder()
                .autoRotate()
                .savingProgress()
                .build()
        ijkVideoView.setPlayerConfig(playerConfig)
        val videoUrl = if (video_url.contains("http")) video_url else (Config.BASE_IMAGE_URL + video_url)
        ijkVideoView.setUrl(videoUrl)
        ijkVideoView.setVideoController(controller)
        ijkVideoView.start()
        ijkVideoView.setScreenScale(0)
    }

    /**
     * Each call builds a new dialog and points etComment, tvPublish and voiceIbt at its views,
     * replacing those of any earlier dialog. The keyboard opens with the dialog and closes when it
     * is dismissed. Publish is enabled only while the text is non-empty.
     */
    private fun showCommentDialog(comment: Comment) {
        commentDialog = OtherDialog.Builder(this)
                .setContentView(R.layout.comment_dialog)//设置DialogView
                .setGravity(Gravity.BOTTOM)//设置Gravity为底部
                .setCancelable(true)//设置是否可取消
                .setWidth(1f) //设置对话框宽度占屏幕比（1表示全屏）
                .setCanceledOnTouchOutside(true)
        commentDialog.show()
        etComment = ButterKnife.findById(commentDialog.view, R.id.comment_dialog_comment)
        tvPublish = ButterKnife.findById(commentDialog.view, R.id.comment_dialog_publish)
        voiceIbt = ButterKnife.findById(commentDialog.view, R.id.comment_dialog_voice)
        ButterKnife.findById<View>(commentDialog.view, R.id.comment_dialog_cancel).setOnClickListener { commentDialog.dismiss() }

        Utils.showKeyboard(this, etComment)
        commentDialog.dialog.setOnDismissListener { dialog -> Utils.closeKeyboard(this, etComment) }
        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                tvPublish.isEnabled = !TextUtils.isEmpty(s)
            }
        })
        tvPublish.setOnClickListener {
            //评论发表
            tvPublish.isEnabled = false
            // The third argument is the id of the comment passed in: the tapped comment for a
            // reply, the fresh Comment for a top-level one.
            presenter.createComments(aid, etComment.text.toString(), comment.id)
        }
        voiceIbt.setOnClickListener {
            mIatDialog.show()
        }

    }

    /**
     * Registered only on the three pictures. Each branch opens PictureDisplayActivity with that
     * picture's url as "imgUrl", but only once the detail has loaded and the url is non-empty.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            pic1Giv.id -> {
                showDetail?.let {
                    if (it.pic1.isNotEmpty()) {
                        val intent = Intent(this, PictureDisplayActivity::class.java)
                        intent.putExtra("imgUrl", it.pic1)
                        startActivity(intent)
                    }
                }
            }
            pic2Giv.id ->{
                showDetail?.let {
                    if (it.pic2.isNotEmpty()) {
                        val intent = Intent(this, PictureDisplayActivity::class.java)
                        intent.putExtra("imgUrl", it.pic2)
                        startActivity(intent)
                    }
                }
            }
            pic3Giv.id ->{
                showDetail?.let {
                    if (it.pic3.isNotEmpty()) {
                        val intent = Intent(this, PictureDisplayActivity::class.java)
                        intent.putExtra("imgUrl", it.pic3)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * For type 1 the content is shown as the title and the content is cleared; this changes the
     * stored showDetail too. Empty picture urls hide their views, and a null detail changes
     * nothing.
     */
    override fun onGetDetail(showDetail: ShowDetail?) {
        showDetail?.let {
            this.showDetail = it
            if(it.type == 1){
                it.title = it.content
                it.content = ""
            }
            titleTv.setText(it.title)
            nameTv.setText(it.username)
            timeTv.setText(it.duration)
            amountTv.setText("${it.view_count}浏览")
            contentTv.setText(it.content)
            headGiv.loadCircleImage(it.photo ,R.drawable.author_head_default)
            if(!TextUtils.isEmpty(it.pic1)){
                pic1Giv.visibility = View.VISIBLE
                pic1Giv.loadImage(it.pic1, R.drawable.aritlce_daren_default)
            }else{
                pic1Giv.visibility = View.GONE
            }
            if(!TextUtils.isEmpty(it.pic2)){
                pic2Giv.visibility = View.VISIBLE
                pic2Giv.loadImage(it.pic2, R.drawable.aritlce_daren_default)
            }else{
                pic2Giv.visibility = View.GONE
            }
            if(!TextUtils.isEmpty(it.pic3)){
                pic3Giv.visibility = View.VISIBLE
                pic3Giv.loadImage(it.pic3, R.drawable.aritlce_daren_default)
            }else{
                pic3Giv.visibility = View.GONE
            }
            initVideo(it.video_url)
        }
    }

    /**
     * Stops the load-more spinner first. A non-empty page is appended to datas, the whole list is
     * handed to the adapter and every group is expanded. For an empty or null page, the empty view
     * shows only if nothing has loaded yet. So when page 2 comes back empty while ten comments are
     * shown, the list stays as it is. A null Comments object throws at comment!!.
     */
    override fun onGetComments(comment: Comments?) {
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }
        comments = comment!!.list
        comments?.let {
            if (!comments!!.isEmpty()) {
                // The adapter's commentWithChildren is cleared before setData receives the full
                // list again.
                adapter.commentWithChildren.clear()
                datas.addAll(it)
                adapter.setData(datas)
                for (i in 0 until datas.size) {//默认展开评论
                    commentLv.expandGroup(i)
                }
                empty.visibility = View.GONE
                return
            }
        }
        if(datas.isEmpty()) {
            empty.visibility = View.VISIBLE
        }
    }

    override fun onCreateShow(head: Head) {

    }

    /**
     * On success the dialog is closed, the adapter and datas are cleared and page 1 is requested
     * again, so the list is rebuilt from the start with the new comment. On failure, msg
     * "USER_FORBIDDEN" shows the real-name-verification message and any other msg a generic
     * failure, and publish is enabled again for a retry.
     */
    override fun onCreateComments(head: Head) {
        if (head.isSucc) {
            Toasty.normal(this, "提交成功!").show()
            Utils.closeKeyboard(this, etComment)
            commentDialog.dismiss()
            adapter.clearData()
            datas.clear()
            pageNum = 1
            presenter.getComments(aid,pageNum,pageSize)
        } else {
            if(head.msg=="USER_FORBIDDEN"){
                Toasty.normal(this, "您未通过实名认证!").show()
            }else{
                Toasty.normal(this, "提交失败!").show()
            }
            tvPublish.isEnabled = true

        }
    }

    /**
     * A failed load-more stops its loader and leaves its page to be asked for again.
     */
    override fun onError(e: ApiException?) {
        // Base handling runs for every error. Only a running load-more moves the page back: a
        // load-more raises pageNum to 3 and fails, pageNum goes back to 2, and the next load-more
        // asks for 3 again.
        super.onError(e)
        if (refreshLayout.isLoading) {
            pageNum--
            refreshLayout.finishLoadMore()
        }
    }

    override fun onUploadImg(picUrl: String?) {

    }

    override fun onUploadVideo(success: Boolean, videoUrl: String?) {

    }

    override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {

    }

    override fun onGetShows(shows: Shows?) {

    }

    /**
     * Playback follows the activity's lifecycle: paused when the activity pauses and resumed when
     * it resumes.
     */
    override fun onPause() {
        super.onPause()
        ijkVideoView.pause()
    }

    override fun onResume() {
        super.onResume()
        ijkVideoView.resume()
    }

    /**
     * Releases the player when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        ijkVideoView.release()
    }

    override fun onBackPressed() {
        // The player gets the back press first; the activity only closes when the player reports
        // it did not handle it.
        if (!ijkVideoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        val id = item?.itemId
        // The toolbar's up arrow closes this screen, and the item is still passed to super.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
