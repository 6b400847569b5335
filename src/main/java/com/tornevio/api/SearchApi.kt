/*
 * Declares Retrofit GETs for the search screen: hot articles, viewing history and keyword search.
 */
package com.tornevio.api

import com.tornevio.entity.History
import com.tornevio.entity.HotNews
import com.tornevio.entity.SearchResult
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/**
 * 搜索Api
 */
interface SearchApi {
    /**
     * size is sent as a query parameter, and the articles come back as a MutableList of HotNews.
     */
    @GET("app/v1/articles/hot/list")
    fun getHotNews(@Query("size") size:Int) : Observable<ApiResponsEntity<MutableList<HotNews>>>

    /**
     * Same path and shape as HistoryApi.getHistories: the views grouped by day.
     */
    @GET("app/v1/articles/users/articles/view")
    fun getHistories() : Observable<ApiResponsEntity<History>>

    /**
     * Retrofit URL-encodes keywords as a query value, so the caller passes spaces or Chinese text
     * as they are.
     */
    @GET("app/v1/articles/search")
    fun search(@Query("keywords") keywords:String) : Observable<ApiResponsEntity<SearchResult>>
}
