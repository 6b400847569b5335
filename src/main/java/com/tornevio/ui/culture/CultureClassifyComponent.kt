/*
 * A Dagger component scoped per activity that combines the base activity dependencies with the
 * culture module and injects the category activity.
 */
package com.tornevio.ui.culture

import com.tornevio.anotations.PerActivity
import com.tornevio.base.BaseActivityComponent

import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(BaseActivityComponent::class), modules = arrayOf(CultureClassifyModel::class))
interface CultureClassifyComponent {
    fun inject(cultureClassifyActivity: CultureClassifyActivity)
}
