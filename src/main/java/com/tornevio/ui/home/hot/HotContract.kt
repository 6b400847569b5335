/*
 * Defines the three roles behind the hot-content screen. Each Repository method returns one kind
 * of data as an rx Observable. The Presenter method with the same name subscribes to that
 * Observable. The IView then receives the result through its matching on… callback. Presenter
 * methods return nothing, so a view gets results only through these callbacks.
 */
package com.tornevio.ui.home.hot

import com.tornevio.base.BaseIView
import com.tornevio.entity.BannerData
import com.tornevio.entity.Columns
import com.tornevio.entity.Find
import com.tornevio.entity.Hot
import com.tornevio.entity.HotNews
import com.tornevio.entity.Index
import rx.Observable

interface HotContract {
    interface IView: BaseIView {
        fun onIndex(indexes: MutableList<Index>)
        fun onGetHotList(columns: Columns)
        /**
         * number is passed unchanged from Presenter.getFirstHotList; the repository never sees it.
         */
        fun onGetFirstHotList(hotList: MutableList<Hot>, number: Int)
        fun onGetBanner(bannerData: BannerData)
        fun onDiscover(findList: MutableList<Find>)
        fun onGetHotNews(hotNews: MutableList<HotNews>)
        fun onGetHasEssays(hasEssays: Boolean)
    }

    interface Repository {
        fun getIndex(): Observable<MutableList<Index>>
        /**
         * cid selects the category; page and pageSize select the slice of it.
         */
        fun getHotList(cid: Int, page: Int, pageSize: Int): Observable<Columns>
        fun getFirstHotList(cid: Int, size: Int): Observable<MutableList<Hot>>
        fun getBanner(): Observable<BannerData>
        fun getDiscover(): Observable<MutableList<Find>>
        fun getHotNews(): Observable<MutableList<HotNews>>
        fun getHasEssays(): Observable<Boolean>
    }

    interface Presenter {
        fun getIndex()
        fun getHotList(cid: Int, page: Int, pageSize: Int)
        /**
         * Unlike the repository call, this takes an extra number that goes only to the view
         * callback.
         */
        fun getFirstHotList(cid: Int, size: Int, number: Int)
        fun getBanner()
        fun getDiscover()
        fun getHotNews()
        fun getHasEssays()
    }
}
