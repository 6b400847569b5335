package com.tornevio.ui.main

import com.tornevio.base.BaseFragmentPresenter

/*
首页activity的presenter
 */
class MainPresent(var iView: MainContract.View, var repository: MainRepository) : BaseFragmentPresenter(), MainContract.Present {
}
