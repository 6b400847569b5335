/*
 * Dagger per-activity component that depends on BaseActivityComponent, uses AuthenticateModel, and
 * injects AuthenticateActivity.
 */
package com.tornevio.ui.mine.authenticate

import com.tornevio.anotations.PerActivity
import com.tornevio.base.BaseActivityComponent
import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(BaseActivityComponent::class), modules = arrayOf(AuthenticateModel::class))
interface AuthenticateComponent {
    fun inject(authenticateActivity: AuthenticateActivity)
}
