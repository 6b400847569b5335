/*
 * Groups the view, presenter and repository interfaces for the splash screen, all of them empty.
 */
package com.tornevio.ui.splash

import com.tornevio.base.BaseIView

interface SplashContract {
    interface IView : BaseIView {

    }

    interface Presenter {


    }

    interface Repository {

    }
}
