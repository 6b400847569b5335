/*
 * Shows the signed-in user's profile header and counters, and sends taps on its rows to other
 * screens. Each resume asks the injected presenter for the user detail; onUserDetail saves it as
 * JSON in shared preferences, and initData reads that JSON back to fill the header. Both click
 * handlers refuse to navigate while userDetail is null and show a toast instead. Logout goes
 * through a confirm dialog to the presenter, and onLogout then empties the local user table and
 * posts LOG_OUT. Email binding is a round trip: MailActivity returns an address, which is kept in
 * email, sent to the presenter, and copied into userDetail when onEditEmail reports success.
 */
package com.tornevio.ui.mine

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.gson.Gson
import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.entity.Head
import com.tornevio.entity.UserDetail
import com.tornevio.eventbus.BlueBookEventBusUtil
import com.tornevio.eventbus.BlueBookEventType
import com.tornevio.http.ApiException
import com.tornevio.ui.feedback.FeedbackActivity
import com.tornevio.ui.mine.mail.MailActivity
import com.tornevio.ui.mine.message.MessageActivity
import com.tornevio.ui.mine.password.PasswordActivity
import com.tornevio.ui.personal.CollectionAdapter
import com.tornevio.ui.personal.PersonalActivity
import com.tornevio.ui.personal.mArticle.MyArticleActivity
import com.tornevio.ui.personal.mFans.MyFansActivity
import com.tornevio.ui.personal.mFollow.MyFollowActivity
import com.tornevio.ui.personal.mQa.MyQaActivity
import com.tornevio.ui.personal.mShow.MyShowActivity
import com.tornevio.ui.setting.SettingActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.view.image.glideimageview.GlideImageView
import com.tornevio.view.textView.SuperTextView

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

/**
 * 我的 fragment
 */
class MineFragment : BaseFragment(), MineContract.IView, SuperTextView.OnSuperTextViewClickListener, View.OnClickListener {
    //region 创建该Fragment的实例
    companion object {
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.

         * @param param1 Parameter 1.
         * *
         * @param param2 Parameter 2.
         * *
         * @return A new instance of fragment MineFragment.
         */
        fun newInstance(param1: String, param2: String): MineFragment {
            // Arguments go into a Bundle set as fragment.arguments, so the framework keeps them
            // when it recreates the fragment.
            val fragment = MineFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
    //endregion
    private var isCreated = false
    /**
     * Set from setUserVisibleHint; together with isCreated it decides when showGuideView runs.
     */
    private var isVisibleToUser = false
    /**
     * A new dialog is built on every logout tap, and this field only keeps the latest one.
     */
    var logoutDialog: AlertDialog? = null
    /**
     * Filled by the Dagger component in onCreateView; because it is lateinit, any use before that
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var minePresenter: MinePresenter
    /**
     * Stays null until onUserDetail runs or initData parses stored JSON, and both click handlers
     * treat null as "data not loaded".
     */
    var userDetail: UserDetail? = null         //UserDetail  用户信息类
    /**
     * Each bindView delegate looks up its view by id the first time it is read, so none of these
     * may be touched before the layout has been inflated.
     */
    private val headGiv: GlideImageView by bindView(R.id.fragment_mine_head)                // 用户头像
    private val msgRl: RelativeLayout by bindView(R.id.fragment_mine_header_msg)            // 用户信息
    private val nameTv: TextView by bindView(R.id.fragment_mine_name)                       // 用户昵称
    private val introductionTv: TextView by bindView(R.id.fragment_mine_introduction)       // 用户简介
    private val articleStx: SuperTextView by bindView(R.id.fragment_mine_article)           // 我的文章
    private val followStx: SuperTextView by bindView(R.id.fragment_mine_follow)             // 我的关注
    private val fansStx: SuperTextView by bindView(R.id.fragment_mine_fans)                 // 我的粉丝
    private val praisedStx: SuperTextView by bindView(R.id.fragment_mine_praised)           // 我的获赞
    private val collectionTx: TextView by bindView(R.id.fragment_mine_collection)           // 我的收藏
    private val commentTx: TextView by bindView(R.id.fragment_mine_comment)                 // 我的评论
    private val praiseTx: TextView by bindView(R.id.fragment_mine_praise)                   // 我的点赞
    private val showTx: TextView by bindView(R.id.fragment_mine_show)                       // 我的原创
    private val answersTx: TextView by bindView(R.id.fragment_mine_answers)                 // 我的问答
    private val noticeStx: SuperTextView by bindView(R.id.fragment_mine_notice)             // 消息通知
    private val feedbackStx: SuperTextView by bindView(R.id.fragment_mine_feedback)         // 意见反馈
    private val passwordStx: SuperTextView by bindView(R.id.fragment_mine_password)         // 我的密码
    private val mailboxStx: SuperTextView by bindView(R.id.fragment_mine_mailbox)           // 邮箱验证
    private val examineStx: SuperTextView by bindView(R.id.fragment_examine)                // 审核
    private val settingStx: SuperTextView by bindView(R.id.fragment_mine_setting)           // 设置
    private val logoutBt: Button by bindView(R.id.fragment_my_logout)                       // 退出登录
    /**
     * Listeners are split by kind. The plain TextViews, msgRl, settingStx and examineStx go to
     * onClick, while the other SuperTextView rows go to onClickListener. So settingStx and
     * examineStx are handled in onClick even though they are SuperTextViews.
     */
    private fun initView() {
        //点击事件
        collectionTx.setOnClickListener(this)
        commentTx.setOnClickListener(this)
        praiseTx.setOnClickListener(this)
        showTx.setOnClickListener(this)
        answersTx.setOnClickListener(this)
        msgRl.setOnClickListener(this)
        settingStx.setOnClickListener(this)
        examineStx.setOnClickListener(this)

        //实例化一个弹框,退出登录点击事件
        logoutBt.setOnClickListener {
            // Only the positive button calls minePresenter.logout(); both buttons dismiss the
            // dialog themselves.
            logoutDialog = AlertDialog.Builder(context).setMessage(R.string.logoutNow).setPositiveButton(R.string.sure) { dialoginterface, _ ->

                minePresenter.logout()
                dialoginterface.dismiss()
            }
                    .setNegativeButton(R.string.cancle) { dialoginterface, _ -> dialoginterface.dismiss() }.create()
            logoutDialog?.show()
        }
        //点击事件的添加
        articleStx.setOnSuperTextViewClickListener(this)
        followStx.setOnSuperTextViewClickListener(this)
        fansStx.setOnSuperTextViewClickListener(this)
        praisedStx.setOnSuperTextViewClickListener(this)
        noticeStx.setOnSuperTextViewClickListener(this)
        feedbackStx.setOnSuperTextViewClickListener(this)
        passwordStx.setOnSuperTextViewClickListener(this)
        mailboxStx.setOnSuperTextViewClickListener(this)

    }

    /**
     * The header is always drawn from the copy in shared preferences, not from the object passed
     * in, so it shows the last saved detail.
     */
    private fun initData() {
        //更新数据后的重新赋值使用
        val result = SPUtils[context, Config.USERPERSONALINFOJSON, ""] as String
        // If the stored JSON parses to null, the method returns early and leaves userDetail and
        // every view unchanged.
        val detail = appComponent.gson().fromJson(result, UserDetail::class.java) ?: return
        userDetail = detail     //更新userDetail
        // The default drawable is passed along with photo, to be shown in place of the user's
        // picture.
        headGiv.loadCircleImage(detail.photo,R.drawable.author_head_default)
        nameTv.text = detail.userName
        introductionTv.text = detail.signature
        // Counts are shown as text, so article_count 12 becomes "12" in the top-centre slot.
        // praisedStx is never filled here.
        articleStx.centerTopString = detail.article_count.toString()
        followStx.centerTopString = detail.focus_count.toString()
        fansStx.centerTopString = detail.follower_count.toString()
    }

    override fun onError(e: ApiException?) {

    }

    /**
     * The null check comes before the id dispatch, so no row opens a screen until the user detail
     * has loaded. v!! throws if the view is null.
     */
    override fun onClick(v: View?) {
        if (userDetail == null) {
            Toasty.normal(context!!, getString(R.string.data_unloaded), Toast.LENGTH_SHORT).show()
            return
        }
        val id = v!!.id
        // The branches compare the tapped id against each bound view's id; an id that matches none
        // of them does nothing.
        when {
            id == settingStx.id -> startActivity(Intent(context, SettingActivity::class.java))  //设置
            id == msgRl.id -> {
                // The certification value from userDetail goes along as the "certificate" extra;
                // the null check above makes the !! safe to reach here.
                val intent = Intent(context, PersonalMsgActivity::class.java)   //用户信息
                intent.putExtra("certificate", userDetail!!.personalCertificate) //用户身份认证
                startActivity(intent)
            }
            id == collectionTx.id -> {
                // The three PersonalActivity branches differ only in the "type" extra, which takes
                // a constant from CollectionAdapter to choose the list.
                val intent = Intent(context, PersonalActivity::class.java)              //用户收藏
                intent.putExtra("type", CollectionAdapter.TYPE_COLLECTION)                            //type号
                startActivity(intent)
            }
            id == commentTx.id -> {
                val intent = Intent(context, PersonalActivity::class.java)              //用户评论
                intent.putExtra("type", CollectionAdapter.TYPE_COMMENT)                            //type号
                startActivity(intent)
            }
            id == praiseTx.id -> {
                val intent = Intent(context, PersonalActivity::class.java)              //用户点赞
                intent.putExtra("type", CollectionAdapter.TYPE_LIKE)                            //type号
                startActivity(intent)
            }
            id == showTx.id -> startActivity(Intent(context, MyShowActivity::class.java))
            id == answersTx.id -> startActivity(Intent(context, MyQaActivity::class.java))
            id == examineStx.id -> {    //审核
                val intent = Intent(context, WebActivity::class.java)   //跳转WebActivity,拼接字符串拼接完成url
                // The address is Config.BASE_URL with a fixed hash route appended, and it is
                // passed to WebActivity under the "url" extra.
                val url = Config.BASE_URL + "#/examine/list"
                intent.putExtra("url", url)
                startActivity(intent)
            }
        }

    }

    /**
     * Uses the same userDetail gate as onClick, then dispatches SuperTextView taps by id;
     * superTextView!! throws if it is null.
     */
    override fun onClickListener(superTextView: SuperTextView?) {
        if (userDetail == null) {
            Toasty.normal(context!!, getString(R.string.data_unloaded), Toast.LENGTH_SHORT).show()
            return
        }
        when {
            superTextView!!.id == articleStx.id -> startActivity(Intent(context, MyArticleActivity::class.java))
            superTextView.id == followStx.id -> startActivity(Intent(context, MyFollowActivity::class.java))
            superTextView.id == fansStx.id -> startActivity(Intent(context, MyFansActivity::class.java))
            // The praised row opens no screen and only shows a toast.
            superTextView.id == praisedStx.id -> Toasty.normal(context!!, "获赞", Toast.LENGTH_SHORT).show()
            superTextView.id == noticeStx.id -> startActivity(Intent(context, MessageActivity::class.java))
            superTextView.id == feedbackStx.id -> startActivity(Intent(context, FeedbackActivity::class.java))
            superTextView.id == passwordStx.id -> {
                val intent = Intent(context, PasswordActivity::class.java)
                // The password screen gets the stored mobile number, and the mailbox screen gets
                // the current email.
                intent.putExtra("mobile", userDetail!!.mobile)
                startActivity(intent)
            }
            superTextView.id == mailboxStx.id -> {
                val intent = Intent(context, MailActivity::class.java)
                intent.putExtra("mail", userDetail!!.email)
                // mRequestCode lets onActivityResult recognise the address that MailActivity sends
                // back.
                startActivityForResult(intent, mRequestCode)
            }
        }
    }

    private fun showGuideView() {   //要展示指导页，空代码块

    }

    /**
     * The guide is shown only when the view already exists and the page is visible; a hint that
     * arrives before onViewCreated just records visibility.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        if (isCreated && isVisibleToUser) {     //View已创建且对用户可见时，展示指导页
            showGuideView()
        }
    }

    /**
     * Injection runs before inflation, so minePresenter is ready for initView's dialog and for
     * onResume. MineModel gets this fragment as its view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DaggerMineComponent.builder()
                .baseActivityComponent(baseActivity().baseActivityComponent)
                .mineModel(MineModel(this))     //把当前View传递给mineModel
                .build().inject(this)       //注入进当前fragment
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before initView so that later visibility hints know the view exists.
        isCreated = true
        initView()
    }

    /**
     * getUserDetail returns nothing; its result reaches the view by callback. Because this runs
     * on every resume, the header is requested again after returning from any screen opened here.
     */
    override fun onResume() {
        super.onResume()
        minePresenter.getUserDetail()    //获取个人信息
    }

    /**
     * Saves a JSON copy and then calls initData, which reads that copy back to draw the header.
     */
    override fun onUserDetail(userDetail: UserDetail) {
        this.userDetail = userDetail
        // 将会话的个人信息存储作为数据备份
        SPUtils.put(context, Config.USERPERSONALINFOJSON, Gson().toJson(userDetail))
        initData()      //更新数据......
    }

    override fun onUploadHeadImg(success: Boolean) {

    }

    /**
     * Runs once the logout request has gone out with the token, whatever its answer; the LOG_OUT
     * event then clears the token.
     */
    override fun onLogout() {
        // The local user rows are deleted before LOG_OUT is posted, so listeners that react to the
        // event see no stored user.
        appComponent.daoSession().userEntityDao.deleteAll()
        BlueBookEventBusUtil.sendEventBus(BlueBookEventType.LOG_OUT)
    }

    /**
     * On success, the email field saved in onActivityResult is copied into userDetail. Only the
     * in-memory object changes, not the stored JSON. userDetail!! relies on the mailbox row having
     * passed the null gate.
     */
    override fun onEditEmail(head: Head) {  //邮箱绑定
        if (head.isSucc) {      //绑定成功，存入数据
            userDetail!!.email = email
            Toasty.normal(context!!, getString(R.string.mine_binding_suc)).show()
        } else {
            Toasty.normal(context!!, getString(R.string.mine_binding_fail)).show()
        }
    }

    override fun onEditMsg(type: Int, head: Head) {

    }

    /**
     * The value only has to be unique within this fragment and fit in 16 bits, since fragment
     * request codes are limited to the lower 16 bits.
     */
    private val mRequestCode = 12306    //startForResult请求码
    /**
     * Holds the address returned by MailActivity until onEditEmail reports whether binding
     * succeeded.
     */
    private var email: String = ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored. On a match, data!! and the "mail"
        // extra are assumed to be present.
        if (resultCode == Activity.RESULT_OK && requestCode == mRequestCode) {
            email = data!!.getStringExtra("mail")
            minePresenter.editEmail(email)
        }
    }
}
