/*
 * Ties feedback's three roles together: the presenter takes category, content and contact, the
 * repository answers with an Observable of Head, and the view receives it.
 */
package com.tornevio.ui.feedback

import com.tornevio.base.BaseIView
import com.tornevio.entity.Head

import rx.Observable

interface FeedbackContract {
	interface IView : BaseIView {
		fun onFeedbackInformation(head: Head)
	}

	interface Presenter {
		fun feedbackInformation(classification:Int,content:String,connection:String)
	}

	interface Repository {
		fun feedbackInformation(classification:Int,content:String,connection:String):Observable<Head>

	}
}
