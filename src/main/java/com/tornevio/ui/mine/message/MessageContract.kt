package com.tornevio.ui.mine.message

import com.tornevio.base.BaseIView
import com.tornevio.entity.AllMessage

import rx.Observable

/**
 * The repository emits the user's messages in three groups (unread, read, trash), and the view
 * receives them through onGetMessage.
 */
interface MessageContract {

    interface IView : BaseIView {

        fun onGetMessage(allMessage: AllMessage)
    }

    interface Presenter {

        fun getMessage()
    }

    interface Repository {

        fun getMessage(): Observable<AllMessage>
    }
}
