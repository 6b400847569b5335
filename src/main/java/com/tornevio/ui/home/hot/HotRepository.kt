/*
 * Implements HotContract.Repository by fetching the home hot-tab data: discover items, indexes,
 * banner, column pages, the first hot list, hot news and an essays flag. Each method makes one
 * call on one of three API objects, subscribes on the RxJava IO scheduler, delivers on the Android
 * main thread and maps the response to its data field. The calls share no state beyond those API
 * objects.
 */
package com.tornevio.ui.home.hot

import com.tornevio.api.FindApi
import com.tornevio.api.HotApi
import com.tornevio.api.SearchApi
import com.tornevio.entity.BannerData
import com.tornevio.entity.Columns
import com.tornevio.entity.Find
import com.tornevio.entity.Hot
import com.tornevio.entity.HotNews
import com.tornevio.entity.Index
import com.tornevio.http.HttpService
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class HotRepository: HotContract.Repository {

    /**
     * All three API objects are built once per repository through HttpService.generateWithHeader
     * and reused by every call.
     */
    private val hotApi = HttpService.generateWithHeader(HotApi::class.java)
    private val findApi = HttpService.generateWithHeader(FindApi::class.java)
    private val searchApi = HttpService.generateWithHeader(SearchApi::class.java)

    /**
     * Here and in every method below, map comes after observeOn, so reading t.data runs on the
     * main thread, not the IO thread.
     */
    override fun getDiscover(): Observable<MutableList<Find>> {
        return findApi.getDiscover()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map { t -> t.data }
    }

    override fun getIndex(): Observable<MutableList<Index>> {
        return hotApi.getIndexes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).map { t -> t.data }
    }

    override fun getBanner(): Observable<BannerData> {
        return hotApi.getBanner().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }

    /**
     * cid, page and pageSize go straight to the API without any checks here.
     */
    override fun getHotList(cid: Int, page: Int, pageSize: Int): Observable<Columns> {
        return hotApi
                .getColumnsList(cid, page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }

    override fun getFirstHotList(cid: Int, size: Int): Observable<MutableList<Hot>> {
        return hotApi.getHotList(cid, size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }

    /**
     * Always asks for six hot news entries, because the count is fixed rather than a parameter.
     */
    override fun getHotNews(): Observable<MutableList<HotNews>> {
        return searchApi.getHotNews(6)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }

    override fun getHasEssays(): Observable<Boolean> {
        return hotApi.getHasEssays().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { t -> t.data }
    }


}
