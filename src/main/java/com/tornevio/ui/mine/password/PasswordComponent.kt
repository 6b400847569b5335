/*
 * A per-activity Dagger component that combines ApplicationComponent and PasswordModel to fill
 * PasswordActivity's injected fields.
 */
package com.tornevio.ui.mine.password

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity

import dagger.Component

@PerActivity
@Component(dependencies = [(ApplicationComponent::class)], modules = [(PasswordModel::class)])
interface PasswordComponent {
    fun inject(passwordActivity: PasswordActivity)
}
