/*
 * Shows one video with its author card, like, collect and follow controls and a short list of
 * comments, and lets the user post comments by keyboard or by voice. onCreate builds the views,
 * the dictation dialog and the comment list, reads the id extra, then asks VideoPresenter for the
 * video and ArticlePresenter for the first comments. The presenters answer through the IView
 * callbacks: onGetVideo stores the Article and fills the screen, and onGetComments fills the
 * expandable list. The stored article is state shared by the click handlers, which send a request
 * and then flip the matching flag and count locally. Pause, resume, release and back presses go to
 * IjkVideoView only when its controllerInited() returns true.
 */
package com.tornevio.ui.video.player

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import butterknife.ButterKnife

import com.hcplayer.videoplayer.listener.OnVideoViewStateChangeListener
import com.hcplayer.videoplayer.player.IjkVideoView
import com.hcplayer.videoplayer.player.PlayerConfig
import com.hcplayer.videoplayer.util.L
import com.hcplayer.videoplayer.videocontroller.StandardVideoController
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Article
import com.tornevio.entity.Comment
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.ui.article.ArticleContract
import com.tornevio.ui.article.ArticlePresenter
import com.tornevio.ui.article.ArticleRepository
import com.tornevio.ui.article.CommentExpandAdapter
import com.tornevio.ui.comment.CommentActivity
import com.tornevio.ui.culture.cultureAccount.CultureAccountActivity
import com.tornevio.util.Config
import com.tornevio.util.JsonUtil
import com.tornevio.util.StringUtil
import com.tornevio.util.Utils
import com.tornevio.utils.log.CLog
import com.tornevio.view.CustomExpandableListView
import com.tornevio.view.easydialog.OtherDialog
import com.tornevio.view.image.glideimageview.GlideImageView
import com.tornevio.view.textView.SuperTextView
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.ui.RecognizerDialog
import com.iflytek.cloud.ui.RecognizerDialogListener
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

/**
 * 视频播放详情页
 */
class VideoPlayerActivity : BaseActivity(), VideoContract.IView, ArticleContract.IView, SuperTextView.OnSuperTextViewClickListener {
    /**
     * Supplied by the Dagger component built in inject(). onCreate calls getVideo on it, so
     * injection has to be done by then.
     */
    @Inject
    lateinit var presenter: VideoPresenter

    /**
     * kotterknife looks these views up on first access, so none of them may be touched before
     * setContentView in onCreate.
     */
    private val scrollView: ScrollView by bindView(R.id.activity_video_player_scroll_view)
    private val ijkVideoView: IjkVideoView by bindView(R.id.activity_video_player_video)
    private val backIv: ImageView by bindView(R.id.activity_video_player_back)
    private val shareIb: ImageButton by bindView(R.id.activity_video_player_share)
    private val titleTv: TextView by bindView(R.id.activity_video_player_title)
    private val headGiv: GlideImageView by bindView(R.id.activity_video_player_head)
    private val timeTv: TextView by bindView(R.id.activity_video_player_time)
    private val countsTv: TextView by bindView(R.id.activity_video_player_count)
    private val nameTv: TextView by bindView(R.id.activity_video_player_name)
    private val fansTv: TextView by bindView(R.id.activity_video_player_fans)
    private val companyTv: TextView by bindView(R.id.activity_video_player_company)
    private val followIv: ImageView by bindView(R.id.activity_video_player_follow_icon)
    private val followIbt: Button by bindView(R.id.activity_video_player_follow)
    private val empty: LinearLayout by bindView(R.id.activity_video_player_empty)
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.activity_video_player_refreshLayout)
    private val commentLv: CustomExpandableListView by bindView(R.id.activity_video_player_list)
    private val createCommentRl: RelativeLayout by bindView(R.id.activity_video_player_create_comment)
    private val countTv: TextView by bindView(R.id.activity_video_player_comment_count)
    private val collectIv: ImageView by bindView(R.id.activity_video_player_collect)
    private val collectTv: TextView by bindView(R.id.activity_video_player_collect_count)
    private val likeIv: ImageView by bindView(R.id.activity_video_player_like)
    private val likeTv: TextView by bindView(R.id.activity_video_player_like_count)
    private val moreTv: TextView by bindView(R.id.activity_video_player_more)

    /**
     * Created in initExpandListView. onCreate runs that before it requests comments, so the
     * adapter exists when onGetComments or onCreateComment uses it.
     */
    private lateinit var adapter: CommentExpandAdapter
    /**
     * Read in onCreate and used as the article id by both presenters, by the share and comment
     * screens, and by initVideo to decide on definition switching.
     */
    private var id: Int = 0
    /**
     * Stays null until onGetVideo. The follow, collect, like and SuperTextView handlers check for
     * null first and show the data_unloaded toast instead.
     */
    private var article: Article? = null
    /**
     * Built here instead of injected. It handles comment loading, likes, collects and comment
     * posting for the same id.
     */
    private var articlePresenter: ArticlePresenter = ArticlePresenter(this, ArticleRepository())
    /**
     * This field and the three views below are assigned only inside showCommentDialog.
     * onCreateComment dismisses and reads them, so they point at the most recently opened dialog.
     */
    private lateinit var commentDialog: OtherDialog.Builder
    private lateinit var etComment: EditText
    private lateinit var tvPublish: TextView
    private lateinit var cancel: TextView
    /**
     * Target of the next publish. It is either a fresh top-level Comment from createCommentRl or
     * the comment tapped in the list.
     */
    private lateinit var comment: Comment
    /**
     * Last list given to onGetComments. It is cleared before the list is reloaded after a
     * successful post.
     */
    private var comments: ArrayList<Comment>? = null
    /**
     * Created in initIfly during onCreate. The voice button of every comment dialog shows this one
     * instance.
     */
    lateinit var mIatDialog: RecognizerDialog
    private lateinit var voiceIbt:ImageButton
    /**
     * Set to true after a successful post, so the next onGetComments scrolls down to the list.
     * initView sets it to false.
     */
    private var refresh = false

    /**
     * Builds the component with a VideoModel bound to this activity and injects presenter.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerVideoComponent.builder().
                baseActivityComponent(baseActivityComponent).
                videoModel(VideoModel(this)).
                build().
                inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)
        initIfly()
        initView()
        initExpandListView()
        // If the extra was put as a string, for example "42", getIntExtra returns the -1 default
        // and the string path parses 42.
        id = intent.getIntExtra("id", -1)
        if (id == -1){      // id may also arrive as a string extra
            val idText = intent.getStringExtra("id")
            id = Integer.parseInt(idText)
        }
        // Both requests use the same id. The comment request (id, 1, 5) is repeated unchanged in
        // onCreateComment, so change the two together.
        presenter.getVideo(id)
        articlePresenter.getComments(id, 1, 5)
    }

    /**
     * Only replaces the stored intent. Nothing is reloaded here; later reads of intent, such as
     * the isLive extra in initVideo, see the new extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    private fun initView(){
        refresh = false
        backIv.setOnClickListener(){ finish() }
        // Sends attention with 1 when already following and with 0 otherwise. It then flips
        // isFollow and restyles the button straight away, because onAttention does nothing with
        // the reply.
        followIbt.setOnClickListener(){
            if (article == null){
                Toasty.normal(this,getString(R.string.data_unloaded)).show()
                return@setOnClickListener
            }
            if (article!!.isFollow){
                presenter.attention(article!!.author_id, 1)
            }else{
                presenter.attention(article!!.author_id, 0)
            }

            article!!.isFollow = !article!!.isFollow
            if (article!!.isFollow){
                followIbt.text = getString(R.string.be_attention)
                followIbt.setBackgroundResource(R.drawable.button_blue_bg)
                followIv.setBackgroundResource(R.drawable.already_follow_icon)
            }else{
                followIbt.text = getString(R.string.attention)
                followIbt.setBackgroundResource(R.drawable.button_frame_bg)
                followIv.setBackgroundResource(R.drawable.follow_icon)
            }
        }
        // Pull-to-refresh and load-more are both off, so the layout only wraps the content.
        refreshLayout.setEnableOverScrollBounce(false)//是否启用越界回弹
        refreshLayout.setEnableRefresh(false)
        refreshLayout.setEnableLoadMore(false)
        // Both branches differ only in the flag sent: 1 when already collected, 0 when not. The
        // flip then moves the count by one. For example, collected with count 10 sends 1, becomes
        // uncollected and shows 9.
        collectIv.setOnClickListener(){
            if (article == null){
                Toasty.normal(this,getString(R.string.data_unloaded)).show()
            }else{
                if (article!!.isCollect){
                    articlePresenter.collectArticle(id, 1)

                    article!!.isCollect = !article!!.isCollect
                    if (article!!.isCollect){
                        article!!.collect_count = article!!.collect_count + 1
                        collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                        collectIv.setBackgroundResource(R.drawable.collected)
                    }else{
                        article!!.collect_count = article!!.collect_count - 1
                        collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                        collectIv.setBackgroundResource(R.drawable.collect)
                    }
                }else{
                    articlePresenter.collectArticle(id, 0)

                    article!!.isCollect = !article!!.isCollect
                    if (article!!.isCollect){
                        article!!.collect_count = article!!.collect_count + 1
                        collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                        collectIv.setBackgroundResource(R.drawable.collected)
                    }else{
                        article!!.collect_count = article!!.collect_count - 1
                        collectTv.text = StringUtil.numberFormat(article!!.collect_count)
                        collectIv.setBackgroundResource(R.drawable.collect)
                    }
                }
            }
        }
        // Same pattern as collect: 1 is sent when already liked and 0 when not. The like count is
        // changed only locally, since onLikeArticle ignores the reply.
        likeIv.setOnClickListener(){
            if (article == null){
                Toasty.normal(this,getString(R.string.data_unloaded)).show()
            }else{
                if (article!!.isLike){
                    articlePresenter.likeArticle(id, 1)

                    article!!.isLike = !article!!.isLike
                    if (article!!.isLike){
                        article!!.like_count = article!!.like_count + 1
                        likeIv.setBackgroundResource(R.drawable.liked)
                        likeTv.text = StringUtil.numberFormat(article!!.like_count)
                    }else{
                        article!!.like_count = article!!.like_count - 1
                        likeIv.setBackgroundResource(R.drawable.like)
                        likeTv.text = StringUtil.numberFormat(article!!.like_count)
                    }
                }else{
                    articlePresenter.likeArticle(id, 0)

                    article!!.isLike = !article!!.isLike
                    if (article!!.isLike){
                        article!!.like_count = article!!.like_count + 1
                        likeTv.text = StringUtil.numberFormat(article!!.like_count)
                        likeIv.setBackgroundResource(R.drawable.liked)
                    }else{
                        article!!.like_count = article!!.like_count - 1
                        likeTv.text = StringUtil.numberFormat(article!!.like_count)
                        likeIv.setBackgroundResource(R.drawable.like)
                    }
                }
            }
        }
        // The full comment list lives in CommentActivity, opened for the same id.
        moreTv.setOnClickListener(){
            startActivity(
                    Intent(this, CommentActivity::class.java).
                            putExtra("id", id)
            )
        }
        // A new Comment with target 0 is used for a top-level comment. Publishing passes
        // comment.id as the third argument, so a reply differs only by the Comment object handed
        // in.
        createCommentRl.setOnClickListener(){
            comment = Comment()
            comment.aid = id
            comment.target = 0
            showCommentDialog(comment)
        }
    }


    /**
     * Needs article to be set and is called only from onGetVideo. It starts playback, then copies
     * the article's flags, counts and author details into the views.
     */
    @SuppressLint("SetTextI18n")
    private fun initData(){
        initVideo()
        if(article!!.isFollow){
            followIbt.text = getString(R.string.be_attention)
            followIbt.setBackgroundResource(R.drawable.button_blue_bg)
            followIv.setBackgroundResource(R.drawable.already_follow_icon)
        }else{
            followIbt.text = getString(R.string.attention)
            followIbt.setBackgroundResource(R.drawable.button_frame_bg)
            followIv.setBackgroundResource(R.drawable.follow_icon)
        }
        if (article!!.isLike){
            likeIv.setBackgroundResource(R.drawable.liked)
        }else{
            likeIv.setBackgroundResource(R.drawable.like)
        }
        if (article!!.isCollect){
            collectIv.setBackgroundResource(R.drawable.collected)
        }else{
            collectIv.setBackgroundResource(R.drawable.collect)
        }
        likeTv.text = StringUtil.numberFormat(article!!.like_count)
        collectTv.text = StringUtil.numberFormat(article!!.collect_count)
        countTv.text = article!!.comment_count.toString()

        titleTv.text = article!!.title
        // view_count followed by the play string, for example 1200 becomes "1200" plus that text.
        countsTv.text = article!!.view_count.toString() + getString(R.string.play)
        headGiv.loadCircleImage(article!!.author_photo,R.drawable.author_head_default)
        nameTv.text = article!!.author_name
        timeTv.text = article!!.duration
        fansTv.text = getString(R.string.fans) + article!!.follower_count.toString()
        companyTv.text = article!!.enterprise_name
        // The share and author-head listeners are installed only here, so tapping those views
        // before the video data arrives does nothing.
        shareIb.setOnClickListener {
            share(article!!)
        }
        headGiv.setOnClickListener{
            startActivity(
                    Intent(this, CultureAccountActivity::class.java).
                            putExtra("id", article!!.author_id)
            )
        }
    }

    /**
     * Both listener properties are initialized when the activity is constructed, before onCreate
     * runs, so they are already set here even though they are declared further down.
     */
    private fun initIfly(){
        //IAT：听写
        //使用RecognizerDialog对象，弹出默认UI
        mIatDialog = RecognizerDialog(this, mInitListener);
        mIatDialog.setParameter("asr_ptt", "1");
        mIatDialog.setListener(mRecognizerDialogListener)
    }

    /**
     * Called each time onGetVideo delivers data. It builds a fresh controller and starts the
     * player on the article's URL.
     */
    private fun initVideo(){
        val controller = StandardVideoController(this)
        // Reads isLive from the current intent, which onNewIntent may have replaced.
        if (intent.getBooleanExtra("isLive", false)){
            controller.setLive()
        }
        // The same id threshold is checked again for canChangeDefinition below, so the controller
        // and the view must agree.
        if (id >= 2434){        //如果有多清晰度视频
            controller.showDefinition(true)
        }else{
            controller.showDefinition(false)
        }
        ijkVideoView.apply {
            setPlayerConfig(
                    PlayerConfig.Builder().
                            autoRotate(). //自动旋转屏幕
                            savingProgress().         //保存播放进度
                            build()
            )
        }
        // A value containing "http" anywhere is used as it is. Otherwise Config.BASE_IMAGE_URL is
        // put in front, so "/v/a.mp4" becomes BASE_IMAGE_URL + "/v/a.mp4".
        val videoUrl: String
        if (article!!.video_url.contains("http")){
            videoUrl = article!!.video_url
        }else{
            videoUrl = Config.BASE_IMAGE_URL + article!!.video_url
        }
        ijkVideoView.canChangeDefinition(id >= 2434)//如果多清晰度视频
        ijkVideoView.setUrl(videoUrl)
        ijkVideoView.setVideoController(controller)
        ijkVideoView.start()
        ijkVideoView.addOnVideoViewStateChangeListener(mOnVideoViewStateChangeListener)
        ijkVideoView.setScreenScale(0)
    }

    /**
     * The list hides the default group arrow. The adapter reports likes and taps back through the
     * listener set below.
     */
    private fun initExpandListView(){
        commentLv.setGroupIndicator(null)//去掉默认带的箭头
        adapter = CommentExpandAdapter(this, true)
        commentLv.setAdapter(adapter)
        adapter.setCommentOnClickListener(object : CommentExpandAdapter.CommentOnClickListener{
            override fun onLikesClick(comment: Comment) {
                // The flag sense here is 0 when the comment is already liked and 1 when not. No
                // local state changes, and onCommentsLike ignores the reply.
                if (comment.is_like){
                    articlePresenter.commentsLike(comment.id, 0)
                }else{
                    articlePresenter.commentsLike(comment.id, 1)
                }
            }

            // Tapping a parent or a child head both open the dialog with that comment as the
            // target.
            override fun onParentItemClick(comment: Comment) {
                showCommentDialog(comment)
            }

            override fun onChildItemHeadClick(comment: Comment) {
                showCommentDialog(comment)
            }
        })
    }

    /**
     * Builds a new dialog on every call and rebinds etComment, cancel, tvPublish and voiceIbt to
     * its views. The publish listener uses the parameter comment, which hides the field of the
     * same name.
     */
    private fun showCommentDialog(comment: Comment){
        commentDialog = OtherDialog.Builder(this).setContentView(R.layout.comment_dialog).
                setGravity(Gravity.BOTTOM).
                setCancelable(true).
                setWidth(1.0f).
                setCanceledOnTouchOutside(true)
        commentDialog.show()

        etComment = ButterKnife.findById(commentDialog.getView(), R.id.comment_dialog_comment)
        cancel = ButterKnife.findById(commentDialog.getView(), R.id.comment_dialog_cancel)
        tvPublish = ButterKnife.findById(commentDialog.getView(), R.id.comment_dialog_publish)
        voiceIbt = ButterKnife.findById(commentDialog.getView(), R.id.comment_dialog_voice)
        Utils.showKeyboard(this, etComment)
        // Dismissing the dialog in any way hides the keyboard that was opened for etComment.
        commentDialog.getDialog().setOnDismissListener { dialogInterface -> Utils.closeKeyboard(this, etComment) }

        etComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Publish is enabled only while the text is not empty. Voice input also triggers
                // this, because setText fires the watcher.
                tvPublish.setEnabled(!TextUtils.isEmpty(s))
            }
        })

        cancel.setOnClickListener(){
            commentDialog.dismiss()
        }
        tvPublish.setOnClickListener(){
            // Disabled at once so repeated taps cannot send the same comment again. Only a later
            // text change enables it again, including after a failed post.
            tvPublish.setEnabled(false)
            articlePresenter.createComment(comment.aid, etComment.text.toString(), comment.id)
        }
        // Dictated text comes back through mRecognizerDialogListener into etComment.
        voiceIbt.setOnClickListener {
            mIatDialog.show()
        }
    }

    /**
     * Only handles the no-data case. When article is loaded, the click does nothing.
     */
    override fun onClickListener(superTextView: SuperTextView?) {
        if (article == null){
            Toasty.normal(this,getString(R.string.data_unloaded)).show()
            return
        }
    }

    /**
     * The guard keeps these calls away from a player whose controller was never set, for example
     * before the video data arrived.
     */
    override fun onPause() {
        super.onPause()
        if (ijkVideoView.controllerInited()){
            ijkVideoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (ijkVideoView.controllerInited()){
            ijkVideoView.resume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (ijkVideoView.controllerInited()){
            ijkVideoView.release()
        }
    }

    override fun onBackPressed() {
        // super runs when no controller is set up or when the player's onBackPressed returns
        // false, so the player gets the first chance to handle the press.
        if (!ijkVideoView.controllerInited() || !ijkVideoView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    /**
     * The fetched article becomes the shared state that initData and the click handlers read.
     */
    override fun onGetVideo(article: Article){
        this.article = article
        initData()
    }

    /**
     * The list is cast to ArrayList<Comment>. A null or empty list shows the empty view and hides
     * both the list and the more link.
     */
    override fun onGetComments(comments: Comments?) {
        this.comments = comments!!.list as ArrayList<Comment>?
        if (this.comments == null || this.comments!!.isEmpty()){
            empty.visibility = View.VISIBLE
            commentLv.visibility = View.GONE
            moreTv.visibility = View.GONE
        }else{
            empty.visibility = View.GONE
            commentLv.visibility = View.VISIBLE
            moreTv.visibility = View.VISIBLE
            adapter.setData(this.comments as ArrayList<Comment>)
            // Expands every group so replies show without a tap.
            for (i in 0 until this.comments!!.size){
                commentLv.expandGroup(i)
            }
            if (refresh){
                // Posted so the scroll runs after the new rows have been laid out.
                scrollView.post(object : Runnable {
                    override fun run() {
                        scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                    }
                })
            }
        }
    }

    /**
     * On success it closes the keyboard and dialog, empties the adapter and the cached list, and
     * reloads the first comments with refresh set so the view scrolls down.
     */
    override fun onCreateComment(head: Head) {
        if (head.isSucc){
            Utils.closeKeyboard(this, etComment)
            commentDialog.dismiss()

            refresh = true
            adapter.clearData()
            comments?.clear()
            articlePresenter.getComments(id, 1, 5)
        }else{
            // The message is compared with case mattering, since ignoreCase is false. The toast
            // says real-name verification has not been passed. Any other failure says submission
            // failed.
            if (head.msg.equals("USER_FORBIDDEN", false)){
                Toasty.normal(this,"您未通过实名认证!").show()
            }else{
                Toasty.normal(this,"提交失败!").show()
            }
        }
    }

    /**
     * This and the callbacks below ignore the server reply. The screen was already updated by the
     * click handlers or, for article details, is not used here.
     */
    override fun onAttention(head: Head) {
    }

    override fun onArticleDetails(article: Article) {
    }

    override fun onCollectArticle(head: Head) {
    }

    override fun onLikeArticle(head: Head) {
    }

    override fun onCommentsLike(head: Head) {
    }

    /**
     * Forwarded so the share SDK receives the result of the share flow it started.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 分享
     * */
    private fun share(item: Article){
        // Uses the same rule as the video URL: values without "http" get Config.BASE_IMAGE_URL in
        // front.
        var thumbnail: String
        if (item.thumbnail.contains("http")){
            thumbnail = item.thumbnail
        }else{
            thumbnail = Config.BASE_IMAGE_URL + item.thumbnail
        }
        val image = UMImage(this, thumbnail) //网络图片
        // The shared link carries the article id as its query parameter.
        val web = UMWeb("http://news.example/#/video/details?id=" + item.id)
        web.title = item.title//标题
        web.setThumb(image)  //缩略图
        // An empty description falls back to the title, so the share card always has text.
        if (item.description.isEmpty()){
            web.description = item.title//描述
        }else{
            web.description = item.description
        }

        // The share panel offers only the two SHARE_MEDIA targets listed.
        ShareAction(this).withMedia(web).
                setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).
                open()
    }

    /**
     * 初始化监听。
     */
    private val mInitListener = InitListener { code ->
        CLog.e("xcc",
                "SpeechRecognizer init() code = " + code)
    }

    /**
     * 听写UI监听器
     */
    private val mRecognizerDialogListener = object : RecognizerDialogListener {
        // JsonUtil turns the result into text. Each non-empty result replaces the whole comment
        // text, and isLast is not checked.
        override fun onResult(results: RecognizerResult, isLast: Boolean) {
            val text = JsonUtil.getIflytekResult(results)
            if (text.isNotEmpty())
                etComment.setText(text)
        }

        /**
         * 识别回调错误.
         */
        override fun onError(error: SpeechError) {
            // Recognition errors are only logged, and the user gets no message.
            CLog.e("xcc",
                    "SpeechError = " + error)
        }

    }

    /**
     * Only onPlayStateChanged does anything. For state 2 it logs videoSize, read as width at index
     * 0 and height at index 1.
     */
    private val mOnVideoViewStateChangeListener = object : OnVideoViewStateChangeListener {
        override fun onPlayerStateChanged(playerState: Int) {
        }

        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                // log the video size when this play state is reached
                2 -> {
                    val size = ijkVideoView.videoSize
                    L.d("视频宽：" + size[0])
                    L.d("视频高：" + size[1])
                }
                else -> {}
            }
        }
    }
}
