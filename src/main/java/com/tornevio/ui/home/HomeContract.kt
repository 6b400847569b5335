/*
 * Declares the view, repository and presenter roles for the home screen. Repository declares no
 * members.
 */
package com.tornevio.ui.home

import com.tornevio.base.BaseIView

interface HomeContract {

    interface IView : BaseIView

    interface Repository

    interface Presenter {
        fun loadBanner()
        fun loadImages(page_num: Int, page_size: Int)
    }
}
