/*
 * Acts as the common parent of screens. In onCreate it registers with EventBus, builds a
 * per-activity Dagger component that subclasses inject from, adds itself to the application's
 * activity container, requests runtime permissions, loads the stored user and asks UpdatePresent
 * for version info. Update results arrive through the UpdateContract.iView callbacks: updateInfo
 * drops ignored optional updates, and update builds the prompt dialog that hands the download to
 * AllenVersionChecker. onDestroy undoes the container and EventBus registration, and the start
 * overrides add a fade transition.
 */
package com.tornevio.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import com.tornevio.ApplicationComponent
import com.tornevio.BlueBookLifeApplication
import com.tornevio.R
import com.tornevio.entity.Head
import com.tornevio.entity.Update
import com.tornevio.entity.User
import com.tornevio.eventbus.MessageEvent
import com.tornevio.http.ApiException
import com.tornevio.ui.main.MainActivity
import com.tornevio.ui.update.UpdateContract
import com.tornevio.ui.update.UpdatePresent
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.util.Utils
import com.tornevio.utils.log.CLog
import com.tornevio.view.BaseDialog
import com.tornevio.view.easydialog.OtherDialog
import com.lanbenz.v2.AllenVersionChecker
import com.lanbenz.v2.builder.NotificationBuilder
import com.lanbenz.v2.builder.UIData
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tendcloud.tenddata.TCAgent
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.Subscription

abstract class BaseActivity : AppCompatActivity(), UpdateContract.iView {
    private lateinit var rxPermission: RxPermissions

    var user: User? = null



    /**
     * Fades only for explicit intents whose target is not MainActivity; a null intent, or one
     * without a component, keeps the default animation.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        if (intent == null) {
            return
        }
        if (intent.component == null) {
            return
        }
        if (intent.component!!.className != MainActivity::class.java.name) {//启动MainActivity时不需要动画
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /**
     * Uses the same fade rule as startActivity, so activities started for a result look the same.
     */
    override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        if (intent == null) {
            return
        }
        if (intent.component == null) {
            return
        }
        if (intent.component!!.className != MainActivity::class.java.name) {//启动MainActivity时不需要动画
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushAgent.getInstance(this).onAppStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Must be built before inject, because subclasses take their dependencies from it; it
        // depends on the application component and binds this activity as the Activity.
        baseActivityComponent = DaggerBaseActivityComponent.builder().applicationComponent(appComponent)
                .baseActivityModel(BaseActivityModel(this))
                .build()

        inject(baseActivityComponent)
        // Added here and removed in onDestroy, so the container holds this activity only between
        // those two calls.
        appComponent.activitycontainer().addActivity(this)
        rxPermission = RxPermissions(this)
        requestPermission()
        // Read once at creation; later changes to the stored JSON are visible only through
        // newUser, not through this field.
        user = newUser
        getUpdate()

    }

    /**
     * Parses the user JSON kept in shared preferences under Config.USERINFOJSON; if Gson yields
     * null, a fresh User() is returned instead of null.
     */
    val newUser: User?
        get() {
            val userJson = SPUtils.get(this, Config.USERINFOJSON, "") as String
            return appComponent.gson().fromJson<User>(userJson, User::class.java) ?: User()
        }

    lateinit var updatePresent: UpdatePresent
    /**
     * Creates a new presenter on each call and sends the installed version name and code; this
     * activity is passed as the view, so results come back through the iView methods below.
     */
    fun getUpdate() {
        updatePresent = UpdatePresent(this, appComponent.updateRepository())

        updatePresent.getUpdate(Utils.getAppVersionName(this), Utils.getAppVersionCode(this))
    }


    lateinit var baseActivityComponent: BaseActivityComponent

    override fun onStart() {
        super.onStart()
    }

    /**
     * Subclasses receive the freshly built component here during onCreate, before the permission,
     * user and update steps run.
     */
    protected abstract fun inject(baseActivityComponent: BaseActivityComponent)

    /**
     * API errors reported to this view are only logged at debug level.
     */
    override fun onError(e: ApiException?) {
        CLog.d(e.toString())

    }

    override fun onfailed(head: Head) {

    }

    override fun onResume() {
        super.onResume()
        // Page tracking: each start here is paired with the matching end in onPause.
        MobclickAgent.onResume(this)
        TCAgent.onPageStart(this,"")
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        TCAgent.onPageEnd(this,"")

    }


    /**
     * requestEach emits one result per permission, and the branches sort each result into granted,
     * denied but askable again, or permanently denied.
     */
    @SuppressLint("CheckResult")
    private fun requestPermission() {
        rxPermission.requestEach(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO)

                .subscribe { permission ->
                    if (permission.granted) {
                        // `permission.name` is granted !

                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never again

                    } else {
                        // Denied permission with ask never again
                        // Need to go to the settings

                    }
                }
    }





    /**
     * Resolved from the application object on every access; the cast throws unless the application
     * class is BlueBookLifeApplication.
     */
    val appComponent: ApplicationComponent
        get() = (applicationContext as BlueBookLifeApplication).component


    private var permissionSub: Subscription? = null
    /**
     * Skips subscriptions that are already unsubscribed, so repeated calls with the same
     * subscriptions do nothing more.
     */
    fun unsubscribe(vararg subs: Subscription) {
        for (sub in subs) {
            if (isSubscribed(sub))
                sub.unsubscribe()
        }
    }


    fun isSubscribed(sub: Subscription?): Boolean {
        return sub != null && !sub.isUnsubscribed
    }


    override fun onDestroy() {
        super.onDestroy()
        appComponent.activitycontainer().removeActivity(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }


    }


    private var dialog: OtherDialog.Builder? = null
    /**
     * Optional updates are dropped once the ignore box has been ticked (stored as "ignor"). For
     * example, ignor=true with force_update=0 returns here, while ignor=true with force_update=1
     * still shows the dialog.
     */
    override fun updateInfo(update: Update?) {
//        判断是否忽略
        if (appComponent.sp().getBoolean("ignor", false) && update?.force_update != 1)
            return

        update(update)
    }
/**
 * Builds and shows the update prompt; a null update shows nothing.
 */
fun update(update: Update?) {
    if (update == null)
        return
    val loadingDialog = BaseDialog(this, R.style.BaseDialog, R.layout.custom_dialog_two_layout)
    val msg = loadingDialog.findViewById<TextView>(R.id.tv_msg)
    val title = loadingDialog.findViewById<TextView>(R.id.tv_title)
    val commit = loadingDialog.findViewById<Button>(R.id.versionchecklib_version_dialog_commit)
    val close = loadingDialog.findViewById<ImageButton>(R.id.update_top_close)
    val ignore = loadingDialog.findViewById<CheckBox>(R.id.checkbox)
    loadingDialog.window.setBackgroundDrawableResource(R.color.transparent)
    // Ticking or unticking the box writes "ignor" at once, and updateInfo reads it for later
    // update results.
    ignore.setOnCheckedChangeListener { buttonView, isChecked -> appComponent.sp().edit().putBoolean("ignor", isChecked).apply() }
    // 0 lets a touch outside dismiss the dialog; 1 hides close and ignore and makes Back finish
    // this activity; any other value keeps the dialog's defaults.
    when (update.force_update) {
        0 -> loadingDialog.setCanceledOnTouchOutside(true)
        1 -> {
            close.visibility = View.GONE
            ignore.visibility = View.GONE
            // Acts only on the first Back event (repeatCount 0), so holding the key calls finish
            // once.
            loadingDialog.setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0) {
                    this@BaseActivity.finish()
                    return@setOnKeyListener true
                }
                false
            }
        }
    }
    // Turns literal backslash-n sequences in the description into real line breaks; a null
    // descript throws here.
    msg.text = update.descript!!.replace("\\n", "\n")

    title.text = update.title
    commit.setOnClickListener {
        val builder = AllenVersionChecker
                .getInstance()
                .downloadOnly(createUIData(update))
                .setNotificationBuilder(createCustomNotification(update))
                .setSilentDownload(false)
                .setForceRedownload(true)
        // For forced updates, the library's force-update listener finishes this activity when it
        // is invoked.
        if (update.force_update == 1) {
            builder.setForceUpdateListener {
                finish()
            }
        }
        // Starts the download with the UI data and notification built from the same Update, then
        // closes the prompt.
        builder.excuteMission(this)
        builder.setShowNotification(true)
        loadingDialog.dismiss()
    }
    close.setOnClickListener { loadingDialog.dismiss() }
    loadingDialog.show()
}
    /**
     * Builds the notification shown during the download, titled and described from the update.
     */
    internal fun createCustomNotification(update: Update): NotificationBuilder {
        return NotificationBuilder.create()
                .setRingtone(true)
                .setIcon(R.mipmap.ic_launcher)
                .setTicker(update.title)
                .setContentTitle(update.title)
                .setContentText(update.descript)
    }

    /**
     * Carries the apk_file_url that the library downloads, along with the title and description.
     */
    internal fun createUIData(update: Update): UIData {
        val uiData = UIData.create()
        uiData.setTitle(update.title)
        uiData.setDownloadUrl(update.apk_file_url)
        uiData.setContent(update.descript)
        return uiData

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun receiveEvent(commonEvent: MessageEvent<*>) {
    }

    /**
     * Overwrites the shared dialog field, so hideProgressDialog dismisses only the most recently
     * shown builder.
     */
    fun showProgressDialog() {
        dialog = OtherDialog.Builder(this)
                .setContentView(R.layout.progress_dialog)
                .setCancelable(false)
        dialog?.show()
    }

    fun hideProgressDialog() {
        dialog?.dismiss()
    }
}
