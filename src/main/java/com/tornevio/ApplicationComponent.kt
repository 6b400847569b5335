/*
 * Exposes the module's application-level objects to components built on top of this one.
 * BlueBookLifeApplication.onCreate calls inject once, right after it builds the graph with a
 * module that holds that same application instance.
 */
package com.tornevio

import android.content.SharedPreferences
import com.google.gson.Gson
import com.tornevio.anotations.App
import com.tornevio.http.cache.ACache
import com.tornevio.model.db.DaoSession
import com.tornevio.ui.update.UpdateRepository
import com.tornevio.util.BitmapHelper

import dagger.Component

/**
 * Application-wide graph. Every screen component depends on it and takes these shared objects
 * from it.
 */
@App
@Component(modules = [BlueBookLifeApplicationModel::class])
interface ApplicationComponent {
    fun inject(blueBookLifeApplication: BlueBookLifeApplication)

    fun appCxt(): BlueBookLifeApplication

    fun aCache(): ACache

    fun sp(): SharedPreferences

    fun gson(): Gson

    fun daoSession(): DaoSession

    fun updateRepository(): UpdateRepository

    fun bitmapHelper(): BitmapHelper

    /**
     * BlueBookLifeApplication.finishAllActivity reaches the activity container through this
     * accessor.
     */
    fun activitycontainer(): ActivityContainer
}
