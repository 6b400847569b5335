/*
 * Activity-scoped Dagger component that combines BaseActivityComponent with MainModel and injects
 * MainActivity.
 */
package com.tornevio.ui.main

import com.tornevio.anotations.PerActivity
import com.tornevio.base.BaseActivityComponent

import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(BaseActivityComponent::class), modules = arrayOf(MainModel::class))
interface MainComponent {
    fun inject(activity: MainActivity)
}
