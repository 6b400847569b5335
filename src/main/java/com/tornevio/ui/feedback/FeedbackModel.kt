/*
 * Module that holds the activity's view and provides one presenter per component, built with that
 * view and a new FeedbackRepository.
 */
package com.tornevio.ui.feedback

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class FeedbackModel(private val iView: FeedbackContract.IView) {
	@Provides
	@PerActivity
	fun provideFeedbackPresenter():FeedbackPresenter = FeedbackPresenter(iView, FeedbackRepository())
}
