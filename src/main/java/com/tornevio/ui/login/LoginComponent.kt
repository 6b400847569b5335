/*
 * Activity-scoped Dagger component combining ApplicationComponent bindings with LoginModel to
 * inject BaseLoginActivity.
 */
package com.tornevio.ui.login

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity

import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class),modules = arrayOf(LoginModel::class))
interface LoginComponent {
    fun inject(baseLoginActivity:BaseLoginActivity)
}
