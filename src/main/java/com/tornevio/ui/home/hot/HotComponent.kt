/*
 * Dagger component, scoped per activity, that builds on ApplicationComponent and HotModel to
 * inject HotFragment, ColumnActivity and HotClassifyFragment.
 */
package com.tornevio.ui.home.hot

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import com.tornevio.ui.column.ColumnActivity

import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(HotModel::class))
interface HotComponent {
    fun inject(fragment: HotFragment)
    fun inject(activity: ColumnActivity)
    fun inject(fragment: HotClassifyFragment)
}
