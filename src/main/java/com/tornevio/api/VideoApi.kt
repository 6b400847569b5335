package com.tornevio.api

import com.tornevio.entity.Article
import com.tornevio.entity.Columns
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/**
 * 视频API
 */
interface VideoApi {
    /**
     * 视频下栏目列表
     */
    @GET("app/v1/articles/video/list")
    fun getVideoList(@Query("cid") cid : Int, @Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Columns>>

    /**
     * 视频详情
     */
    @GET("app/v1/articles/info")
    fun getVideo(@Query("id") id : Int) : Observable<ApiResponsEntity<Article>>
}
