/*
 * Dagger module built around the application instance that BlueBookLifeApplication.onCreate passes
 * in. Providers that take an app parameter receive it from provideAppContext, so each of them
 * works on this same instance. The other providers construct their object with no arguments.
 */
package com.tornevio

import android.content.SharedPreferences
import com.google.gson.Gson
import com.tornevio.anotations.App
import com.tornevio.http.cache.ACache
import com.tornevio.model.db.DaoSession
import com.tornevio.ui.update.UpdateRepository
import com.tornevio.util.BitmapHelper
import com.tornevio.util.SPUtils
import com.tornevio.util.handler.CrashHandler

import dagger.Module
import dagger.Provides

@Module
class BlueBookLifeApplicationModel(val app: BlueBookLifeApplication) {

    @App
    @Provides
    fun provideAppContext(): BlueBookLifeApplication {
        return app
    }

    @App
    @Provides
    fun provideACache(app: BlueBookLifeApplication): ACache {
        // ACache.get creates the ACache folder under the app cache directory if it is missing,
        // then wraps it.
        return ACache.get(app)
    }

    /**
     * The same preferences file that SPUtils reads and writes.
     */
    @App
    @Provides
    fun provideSharedPreferences(app: BlueBookLifeApplication): SharedPreferences {
        return SPUtils.getSharedPreferences(app)
    }

    @App
    @Provides
    fun provideGson(): Gson {
        return Gson()
    }

    @App
    @Provides
    fun provideDaoSession(app: BlueBookLifeApplication): DaoSession {
        return DaoSession(app)
    }

    @App
    @Provides
    fun provideUpdateRepository(): UpdateRepository {
        return UpdateRepository()
    }

    @App
    @Provides
    fun provideBitmapHelper(app: BlueBookLifeApplication): BitmapHelper {
        // BitmapHelper gets the absolute path of the app's internal cache directory, the same
        // parent under which ACache keeps its folder.
        return BitmapHelper.instance(app.cacheDir.absolutePath)
    }

    @App
    @Provides
    fun provideCrashHandler(app: BlueBookLifeApplication): CrashHandler {
        return CrashHandler(app)
    }

    @App
    @Provides
    fun provideActivityContainer(): ActivityContainer {
        return ActivityContainer.newInstance()
    }
}
