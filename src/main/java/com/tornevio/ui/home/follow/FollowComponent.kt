/*
 * Dagger component in per-activity scope that draws on ApplicationComponent and FollowModel to
 * inject FollowFragment.
 */
package com.tornevio.ui.home.follow

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import dagger.Component

@PerActivity
@Component(dependencies = [(ApplicationComponent::class)], modules = [(FollowModel::class)])
interface FollowComponent {
    fun inject(followFragment: FollowFragment)
}
