package com.tornevio.api

import com.tornevio.entity.BannerData
import com.tornevio.entity.Columns
import com.tornevio.entity.Hot
import com.tornevio.entity.Index
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/**
 * 首页列表Api
 */
interface HotApi {
    /**
     * 热点文章列表
     */
    @GET("app/v1/articles/homepage/list")
    fun getHotList(@Query("cid") id : Int, @Query("size") size : Int) : Observable<ApiResponsEntity<MutableList<Hot>>>

    /**
     * 栏目列表
     */
    @GET("app/v1/articles/columns/list")
    fun getColumnsList(@Query("cid") cid : Int, @Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Columns>>

    /**
     * 首页index列表
     */
    @GET("app/v1/columns/index")
    fun getIndexes() : Observable<ApiResponsEntity<MutableList<Index>>>

    /**
     * 获取首页banner
     */
    @GET("app/v1/component/banners")
    fun getBanner() : Observable<ApiResponsEntity<BannerData>>

    /**
     * 判断有没有随笔
     */
    @GET("app/v1/version/hasEssays")
    fun getHasEssays() : Observable<ApiResponsEntity<Boolean>>
}
