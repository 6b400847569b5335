/*
 * Dagger component for one activity that inherits the application bindings and exposes the
 * Activity bound by BaseActivityModel.
 */
package com.tornevio.base

import android.app.Activity
import com.tornevio.ApplicationComponent
import com.tornevio.anotations.BaseActivityAnnotation
import dagger.Component

@BaseActivityAnnotation
@Component(dependencies = [ApplicationComponent::class], modules = [BaseActivityModel::class])
interface BaseActivityComponent : ApplicationComponent {
    fun getActivity(): Activity
}
