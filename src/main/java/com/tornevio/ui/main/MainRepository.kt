package com.tornevio.ui.main

/*
首页activity的repository
 */
class MainRepository(context: MainActivity) : MainContract.Repository {
}
