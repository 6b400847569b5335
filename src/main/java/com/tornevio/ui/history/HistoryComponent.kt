/*
 * Dagger component scoped per activity. It takes ApplicationComponent and HistoryModel bindings
 * and injects HistoryActivity.
 */
package com.tornevio.ui.history

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity

import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(HistoryModel::class))
interface HistoryComponent {

    fun inject(historyActivity: HistoryActivity)
}
