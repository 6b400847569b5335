/*
 * Collects a real name, an ID number, a profession and photos of both sides of an ID card, then
 * submits them through the injected presenter. Tapping either card image opens CameraActivity.
 * onActivityResult previews the photo and asks the presenter to upload it with state 0 for the
 * front or 1 for the back. onUpdateIdCard stores the identifier the server returns in
 * idFaceAddress or idOppositeAddress. The submit button sends a RealNameAuth only once both
 * identifiers are set, and uploadResponse closes the screen on success.
 */
package com.tornevio.ui.mine.authenticate

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import butterknife.ButterKnife
import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Head
import com.tornevio.entity.Professions
import com.tornevio.entity.RealNameAuth
import com.tornevio.entity.UploadImage
import com.tornevio.util.Config
import com.tornevio.util.StringUtil
import com.tornevio.view.image.glideimageview.GlideImageView
import com.wildma.idcardcamera.camera.CameraActivity
import es.dmoral.toasty.Toasty
import kotterknife.bindView
import javax.inject.Inject

class AuthenticateActivity: BaseActivity(), AuthenticateContract.IView {

    /**
     * Assigned by inject through the Dagger component; since it is lateinit, any use before that
     * assignment throws.
     */
    @Inject
    lateinit var authenticatePresenter: AuthenticatePresenter

    private val tool: Toolbar by bindView(R.id.activity_authenticate_tool)
    private val tbTitle: TextView by bindView(R.id.activity_authenticate_title)//标题

    private val nameEt: EditText by bindView(R.id.activity_authenticate_real_name)
    private val nmbEt: EditText by bindView(R.id.activity_authenticate_id_nmb)

    private val idFaceIv: GlideImageView by bindView(R.id.activity_authenticate_id_face)
    private val idOppositeIv: GlideImageView by bindView(R.id.activity_authenticate_id_opposite)
    private val submitBt: TextView by bindView(R.id.activity_authenticate_submit)

    /**
     * Free-text field whose content is sent as the profession; submit refuses an empty value.
     */
    private val professionSp: EditText by bindView(R.id.activity_authenticate_profession)

    /**
     * AuthenticateModel wraps this activity as the IView, so the presenter it provides calls back
     * into this same instance.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerAuthenticateComponent.builder().baseActivityComponent(baseActivityComponent)
                .authenticateModel(AuthenticateModel(this)).build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authenticate)
        // The toolbar's own title is hidden and tbTitle shows the text instead; home-as-up makes
        // the back arrow arrive in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(tool)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        tbTitle.text = "实名认证"
        // The fields use kotterknife bindView delegates, which look up their view on first access,
        // so they work only after setContentView has run above.
        ButterKnife.bind(this)
        initData()
    }

    /**
     * Server-side identifiers of the uploaded card sides, filled only by onUpdateIdCard; initData
     * shows existing images from the extras but never copies their ids here, so both sides must be
     * uploaded again before submit proceeds.
     */
    private var idFaceAddress: String = ""
    private var idOppositeAddress: String = ""

    private fun initData() {
        // A missing extra gives null, which setText shows as an empty field.
        nameEt.setText(intent.getStringExtra("realName"))
        nmbEt.setText(intent.getStringExtra("idCard"))
        val idCardFront = intent.getStringExtra("idCardFront")
        val idCardBack = intent.getStringExtra("idCardBack")
        // Loads the stored image from the picture endpoint followed by its id; when the extra is
        // missing or empty nothing is loaded.
        if (!TextUtils.isEmpty(idCardFront)) {
            idFaceIv.loadImage(Config.BASE_API_URL+"picture/getData/" + idCardFront, R.drawable.aritlce_daren_default)
        }
        if (!TextUtils.isEmpty(idCardBack)) {
            idOppositeIv.loadImage(Config.BASE_API_URL+"picture/getData/" + idCardBack, R.drawable.aritlce_daren_default)
        }
        //提交认证信息
        submitBt.setOnClickListener {
            val name = nameEt.text.toString()
            val number = nmbEt.text.toString()
            val profession = professionSp.text.toString()
            // Checks run in order: name and number non-empty, the 18-character ID check,
            // profession non-empty, then both card ids present. The first failure shows a toast
            // and stops, so a valid ID with an empty profession sends no request.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(number)) {
                if(!StringUtil.is18ByteIdCardComplex(nmbEt.text)){
                    Toasty.normal(this,"请输入正确身份证号！") .show()
                    return@setOnClickListener
                }
                if(TextUtils.isEmpty(profession)){
                    Toasty.normal(this,"请输入您的所属平台！") .show()
                    return@setOnClickListener
                }
                if (!TextUtils.isEmpty(idFaceAddress) && !TextUtils.isEmpty(idOppositeAddress)) {
                    val realNameAuth = RealNameAuth()
                    realNameAuth.name = name
                    realNameAuth.number = number
                    realNameAuth.profession = profession
                    realNameAuth.front = idFaceAddress
                    realNameAuth.back = idOppositeAddress
                    // The outcome returns through uploadResponse.
                    authenticatePresenter.uploadRealNameAuth(realNameAuth)
                }else{
                    Toasty.normal(this,"请上传完整证件信息！") .show()
                }
            } else {
                Toasty.normal(this,"请输入完整信息！") .show()
            }
        }
        //上传身份证正面
        idFaceIv.setOnClickListener {
            // The type comes back with the result, where onActivityResult reads it through
            // CameraActivity.isFront(data).
            CameraActivity.toCameraActivity(this, CameraActivity.TYPE_IDCARD_FRONT)
        }

        //上传身份证反面
        idOppositeIv.setOnClickListener {
            // onActivityResult treats this result as the back because CameraActivity.isFront
            // returns false for it.
            CameraActivity.toCameraActivity(this, CameraActivity.TYPE_IDCARD_BACK)
        }
    }

    override fun onGetProfessions(professions: List<Professions>) {
    }

    /**
     * Only a successful Head shows the toast and finishes; otherwise the screen stays open with no
     * message from here.
     */
    override fun uploadResponse(head: Head) {
        if (head.isSucc) {
            Toasty.normal(this,"提交成功！") .show()
            this.finish()
        }
    }

    /**
     * state echoes the value given to updateIdCard: 0 means front and 1 means back. Any other
     * value still shows the success toast but stores nothing. A null uploadImage comes from the
     * presenter's onError path.
     */
    override fun onUpdateIdCard(state: Int, uploadImage: UploadImage?) {
       if (uploadImage != null) {
           if (state == 0) { //正面
               idFaceAddress = uploadImage.data
           } else if(state == 1) { //反面
               idOppositeAddress = uploadImage.data
           }

           Toasty.normal(this,"上传成功！") .show()
       } else {
           Toasty.normal(this,"上传失败！") .show()
       }
    }

    /**
     * Only results carrying CameraActivity's request and result codes with a non-empty path are
     * handled. The preview appears before the upload finishes, so a failed upload leaves the photo
     * visible while the stored id stays unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == CameraActivity.REQUEST_CODE && resultCode == CameraActivity.RESULT_CODE) {
            val imagePath = CameraActivity.getImagePath(data)
            if (!TextUtils.isEmpty(imagePath)) {
                //身份证正面
                if (CameraActivity.isFront(data)) {
                    idFaceIv.loadImageNormal(imagePath, R.color.transparent)
                    authenticatePresenter.updateIdCard(0, imagePath)
                } else {//身份证反面
                    idOppositeIv.loadImageNormal(imagePath, R.color.transparent)
                    authenticatePresenter.updateIdCard(1, imagePath)
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The home arrow finishes the activity; every item still goes on to the default handling.
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
