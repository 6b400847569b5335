/*
 * A Dagger component, scoped per activity, that injects FindFragment using FindModel plus the
 * dependencies exposed by ApplicationComponent.
 */
package com.tornevio.ui.find.follow

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity

import dagger.Component

@PerActivity
@Component(dependencies = [ApplicationComponent::class], modules = [FindModel::class])
interface FindComponent {
    fun inject(findFragment: FindFragment)
}
