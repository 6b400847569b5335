/*
 * Dagger component, scoped per activity, that takes the application bindings and FeedbackModel and
 * fills FeedbackActivity's injected presenter.
 */
package com.tornevio.ui.feedback

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity

import dagger.Component

@PerActivity
@Component(dependencies = [(ApplicationComponent::class)], modules = [(FeedbackModel::class)])
interface FeedbackComponent {
	fun inject(activity: FeedbackActivity)
}
