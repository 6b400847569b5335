/*
 * Dagger component scoped per activity that takes bindings from BaseActivityComponent and
 * MineModel and injects PersonalMsgActivity and MineFragment.
 */
package com.tornevio.ui.mine

import com.tornevio.anotations.PerActivity
import com.tornevio.base.BaseActivityComponent
import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(BaseActivityComponent::class), modules = arrayOf(MineModel::class))
interface MineComponent {
    fun inject(personalInformationActivity: PersonalMsgActivity)
    fun inject(fragment: MineFragment)
}
