/*
 * Dagger component scoped to one activity. It fills BaseEditActivity's injected fields using
 * ReleaseModel and the bindings exposed by BaseActivityComponent.
 */
package com.tornevio.ui.creator.edit

import com.tornevio.anotations.PerActivity
import com.tornevio.base.BaseActivityComponent
import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(BaseActivityComponent::class), modules = arrayOf(ReleaseModel::class))
interface ReleaseComponent {
    fun inject(activity: BaseEditActivity)
}
