/*
 * Dagger component that injects ChangePhoneActivity, combining ApplicationComponent dependencies
 * with ChangePhoneModel bindings in the PerActivity scope.
 */
package com.tornevio.ui.mine.phone

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import dagger.Component

@PerActivity
@Component(dependencies = [ApplicationComponent::class], modules = [ChangePhoneModel::class])
interface ChangePhoneComponent {
    fun inject(changePhoneActivity: ChangePhoneActivity)
}
