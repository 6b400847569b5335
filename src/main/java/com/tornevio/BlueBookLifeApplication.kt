package com.tornevio

import android.app.Application
import android.content.Context
import com.lzy.okgo.OkGo
import com.tornevio.util.FileUtilNew
import com.tornevio.util.Utils

/**
 * The application: builds the application graph and prepares the helpers that other classes read
 * statically (Utils, the FileUtilNew cache folders, OkGo).
 */
class BlueBookLifeApplication : Application() {

    lateinit var component: ApplicationComponent
        private set

    /**
     * The same graph as component, or null before onCreate has built it.
     */
    val appComponent: ApplicationComponent?
        get() = if (this::component.isInitialized) component else null

    override fun onCreate() {
        super.onCreate()
        context = this
        Utils.init(this)
        // The Glide module reads FileUtilNew.getmSDCacheDir(), which needs this instance first.
        FileUtilNew.getInstance()
        component = DaggerApplicationComponent.builder()
                .blueBookLifeApplicationModel(BlueBookLifeApplicationModel(this))
                .build()
        component.inject(this)
        OkGo.getInstance().init(this)
    }

    fun finishAllActivity() {
        component.activitycontainer().finishAllActivity()
    }

    companion object {
        lateinit var context: Context
    }
}
