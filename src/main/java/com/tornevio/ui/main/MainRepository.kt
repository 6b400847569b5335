package com.tornevio.ui.main

/*
首页activity的repository
 */
class MainResponsity(context: MainActivity) : MainContract.Responsity {
}
