/*
 * Groups this screen's view, presenter and repository roles, none declaring members.
 */
package com.tornevio.ui.find.micro

import com.tornevio.base.BaseIView

/**
 * @Description 文化版块规范
 *
 */
interface MicroClassifyContract {
    interface IView : BaseIView {

    }

    interface Presenter {

    }

    interface Repository {

    }
}
