/*
 * Dagger component, scoped per activity, that injects SplashActivity using SplashModel and objects
 * from ApplicationComponent.
 */
package com.tornevio.ui.splash

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(SplashModel::class))
interface SplashComponent {
    fun inject(activity: SplashActivity)
}
