/*
 * Wraps the culture and hot-column HTTP APIs for the culture list screen. Each method sends one
 * request on the io scheduler and delivers the result on the Android main thread. Every method
 * except attention also unwraps the response's data field, so callers receive the entity directly.
 */
package com.tornevio.ui.culture.cultureList

import com.tornevio.api.CultureApi
import com.tornevio.api.HotApi
import com.tornevio.entity.Columns
import com.tornevio.entity.Culture
import com.tornevio.entity.CultureBasics
import com.tornevio.entity.CultureInform
import com.tornevio.entity.Head
import com.tornevio.entity.TerracesItem
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class CultureListRepository : CultureListContract.Repository{

	/**
	 * Both API clients are built once per repository by HttpService.generateWithHeader. Culture
	 * calls use cultureClassifyApi, and getHotList uses hotApi.
	 */
	private val cultureClassifyApi = HttpService.generateWithHeader(CultureApi::class.java)
	private val hotApi = HttpService.generateWithHeader(HotApi::class.java)

	override fun getCultureList(id: Int, page: Int, pageSize: Int): Observable<Culture> {
		// Because map comes after observeOn, reading data runs on the main thread, while the
		// request itself runs on io.
		return cultureClassifyApi.getCultureList(id, page, pageSize)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map { it.data }
	}

	override fun attention(focus: Int, state: Int): Observable<Head> {
		// Unlike the other methods, this one keeps the whole Head, so callers read its fields
		// themselves.
		return cultureClassifyApi.attention(focus, state)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
	}

	override fun getCultureInform(id: Int): Observable<CultureInform> {
		return cultureClassifyApi.getCultureInform(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map { it.data }
	}

	override fun getCultureBasics(id: Int): Observable<CultureBasics> {
		return cultureClassifyApi.getCultureBasics(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map { it.data }
	}

	override fun getRecommend(): Observable<Culture> {
		return cultureClassifyApi.getRecommend()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map { it.data }
	}

	override fun getHotList(cid: Int, page: Int, pageSize: Int): Observable<Columns> {
		return hotApi.getColumnsList(cid, page, pageSize)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map { it.data }
	}

	override fun getTerraces(): Observable<List<TerracesItem>> {
		return cultureClassifyApi.getTerraces()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.map { it.data }
	}
}
