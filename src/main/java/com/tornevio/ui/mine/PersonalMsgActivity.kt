/*
 * Runs the personal profile screen: it loads the user's details through the presenter, shows them
 * in clickable SuperTextView rows, and opens sub-screens to edit the name, introduction, phone,
 * real-name check and avatar. The presenter answers through the view callbacks; onUserDetail fills
 * the rows and stores the UserDetail that the name, introduction and phone rows need before they
 * open anything. Edited values come back in onActivityResult, are sent with editMsg, and are kept
 * in newName or newIntro so onEditMsg can show them once the server accepts them. The avatar flow
 * picks one cropped image, previews it locally, then uploads it.
 */
package com.tornevio.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.widget.TextView
import butterknife.ButterKnife
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Head
import com.tornevio.entity.UserDetail
import com.tornevio.ui.mine.authenticate.AuthenticateActivity
import com.tornevio.ui.mine.introduction.IntroductionActivity
import com.tornevio.ui.mine.name.NameActivity
import com.tornevio.ui.mine.phone.ChangePhoneActivity
import com.tornevio.util.imagePicker.GlideImagePicker
import com.tornevio.view.image.glideimageview.GlideImageView
import com.tornevio.view.textView.SuperTextView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import es.dmoral.toasty.Toasty
import javax.inject.Inject
import kotterknife.bindView

class PersonalMsgActivity : BaseActivity(),MineContract.IView,SuperTextView.OnSuperTextViewClickListener{

    /**
     * Request codes that onActivityResult uses to tell the edit screens apart; the avatar picker
     * uses the literal 1004, so none of these may equal it.
     */
    companion object {
        var REQUEST_CODE_NAME: Int = 0x923
        var REQUEST_CODE_INTRO: Int = 0x922
        var REQUEST_CODE_PHONE: Int = 0x921
    }

    /**
     * Filled by inject(), and it must be set before onCreate calls getUserDetail().
     */
    @Inject
    lateinit var presenter: MinePresenter

    /**
     * bindView looks each view up on first access, so none of these may be read before
     * setContentView in onCreate.
     */
    private val tool: Toolbar by bindView(R.id.tool)
    private val tbTitle: TextView by bindView(R.id.tb_title)
    private val headStv: SuperTextView by bindView(R.id.activity_personal_msg_head)
    private val headGiv: GlideImageView by bindView(R.id.activity_personal_msg_head_img)
    private val nameStv: SuperTextView by bindView(R.id.activity_personal_msg_name)
    private val introductionStv: SuperTextView by bindView(R.id.activity_personal_msg_introduction)
    private val phoneStv: SuperTextView by bindView(R.id.activity_personal_msg_phone)
    private val authenticationStv: SuperTextView by bindView(R.id.activity_personal_msg_authentication)

    /**
     * The value last sent with editMsg, kept so onEditMsg can show it; a second edit sent before
     * the first reply replaces it.
     */
    private var newName = ""
    private var newIntro = ""

    /**
     * Null until onUserDetail runs; while it is null the name, introduction and phone rows ignore
     * taps.
     */
    private var userDetail: UserDetail ?= null
    private var certificate = 0

    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerMineComponent.builder().baseActivityComponent(baseActivityComponent)
                .mineModel(MineModel(this)).build().inject(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_personal_msg)
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = getString(R.string.mine_msg)
        ButterKnife.bind(this)
        // A missing extra reads as 0, which shows the not-verified label and leaves the
        // verification row active.
        certificate = intent.getIntExtra("certificate",0)
        // The server's real-name state: 0 none, 1 under review, 2 passed.
        authenticationStv.setRightString(when (certificate) { 1 -> "审核中"; 2 -> "已认证"; else -> "未认证" })

        initView()
        initImagePicker()
        presenter.getUserDetail()
    }

    private fun initView(){
        headStv.setOnSuperTextViewClickListener(this)
        nameStv.setOnSuperTextViewClickListener(this)
        introductionStv.setOnSuperTextViewClickListener(this)
        phoneStv.setOnSuperTextViewClickListener(this)
        authenticationStv.setOnSuperTextViewClickListener(this)
    }

    /**
     * ImagePicker is a shared singleton, so these settings stay in force for later picks. They
     * allow a single image, show a camera option, crop a 400x400 rectangle and save the crop as
     * 600x600.
     */
    private fun initImagePicker(){
        ImagePicker.getInstance().apply {
            imageLoader = GlideImagePicker()
            isShowCamera = true
            isCrop = true
            isSaveRectangle = true
            selectLimit = 1
            style = CropImageView.Style.RECTANGLE
            focusWidth = 400
            focusHeight = 400
            outPutX = 600
            outPutY = 600
        }
    }

    override fun onClickListener(superTextView: SuperTextView?) {
        // Rows are matched by view id, so each row must have a distinct id in the layout.
        when(superTextView!!.id){
            headStv.id ->{
                startActivityForResult(Intent(this, ImageGridActivity::class.java),1004)
            }
            nameStv.id ->{
                if (userDetail != null){
                    var intent = Intent(this, NameActivity::class.java)
                    intent.putExtra("name",userDetail!!.userName)
                    startActivityForResult(intent, REQUEST_CODE_NAME)
                }
            }
            introductionStv.id ->{
                if (userDetail != null){
                    var intent = Intent(this, IntroductionActivity::class.java)
                    intent.putExtra("intro",userDetail!!.signature)
                    startActivityForResult(intent, REQUEST_CODE_INTRO)
                }
            }
            phoneStv.id ->{
                if (userDetail != null){
                    var intent = Intent(this, ChangePhoneActivity::class.java)
                    intent.putExtra("mobile",userDetail!!.mobile)
                    startActivityForResult(intent, REQUEST_CODE_PHONE)
                }
            }
            authenticationStv.id ->{
                // Until the check has passed, the row opens the real-name form.
                if (certificate != 2) startActivity(Intent(this, AuthenticateActivity::class.java))
            }
        }
    }

    override fun onUserDetail(userDetail: UserDetail) {
        this.userDetail = userDetail
        headGiv.loadCircleImage(userDetail.photo,R.drawable.author_head_default)
        nameStv.setRightString(userDetail.userName)
        phoneStv.setRightString(userDetail.mobile)
        // Long introductions are shortened to 14 characters plus "...". A 20-character text shows
        // its first 14 characters and the dots, while a text of exactly 14 characters is shown
        // whole.
        if (userDetail.signature.length > 14){
            introductionStv.setRightString(userDetail.signature.substring(0,14)+"...")
        }else{
            introductionStv.setRightString(userDetail.signature)
        }
    }

    override fun onUploadHeadImg(success: Boolean) {
        if (success){
            Toasty.normal(this,getString(R.string.mine_up_suc)).show()
        }else{
            Toasty.normal(this,getString(R.string.mine_up_fail)).show()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The edit results count only when the sub-screen returns RESULT_OK; the picker branch
        // below is checked whatever the result code.
        if (resultCode == Activity.RESULT_OK){
            when(requestCode){
                REQUEST_CODE_NAME ->{
                    newName = data!!.getStringExtra("newName")
                    // Type 1 is the name and type 2 the introduction; onEditMsg gets the same type
                    // back and uses it to choose which row to update.
                    presenter.editMsg(1,newName)
                }
                REQUEST_CODE_INTRO ->{
                    newIntro = data!!.getStringExtra("intro")
                    presenter.editMsg(2,newIntro)
                }
                REQUEST_CODE_PHONE ->{
                    // The phone screen returns no value here, so all the details are reloaded to
                    // show the new number.
                    presenter.getUserDetail()
                }
            }
        }
        // Result of the image picker started from the head item
        if (requestCode == 1004){
            if (data == null) return
            // Only the first item is used; the picker is set to one image, so the list holds a
            // single entry.
            var files: ArrayList<ImageItem> = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            var path = files[0].path
            if (TextUtils.isEmpty(path)) return
            // The local file is shown before the upload finishes. onUploadHeadImg only shows a
            // toast, so the preview stays even if the upload fails.
            headGiv.loadCircleImageLocal(path,R.drawable.author_head_default)
            presenter.uploadHeadImg(path)
        }
    }

    /**
     * The rows are updated only when head.isSucc is true; on failure the rows keep their old text.
     */
    override fun onEditMsg(type: Int, head: Head) {
        if (head.isSucc){
            Toasty.normal(this,getString(R.string.mine_modify_suc)).show()
            when(type){
                1 ->{
                    nameStv.setRightString(newName)
                }
                2 ->{
                    // Same 14-character cut as in onUserDetail, applied to the value that was
                    // sent.
                    if (newIntro.length > 14){
                        introductionStv.setRightString(newIntro.substring(0,14)+"...")
                    }else{
                        introductionStv.setRightString(newIntro)
                    }
                }
            }
        }else{
            Toasty.normal(this,getString(R.string.mine_modify_fail)).show()
        }
    }

    /**
     * Left empty, since this screen never edits the email.
     */
    override fun onEditEmail(head: Head) {

    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar's up arrow closes the screen; the item is still passed on to the superclass.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
