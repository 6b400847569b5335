/*
 * Declares Retrofit endpoints for the members section. The calls fetch terraces, recommended
 * members, member sectors and a paged list per sector, plus one member's basics and inform data;
 * attention follows or unfollows. getRecommend and getCultureList both decode into Culture. The
 * classify list comes back as a MutableList. attention is the only write: a form POST that returns
 * Head.
 */
package com.tornevio.api

import com.tornevio.entity.Culture
import com.tornevio.entity.CultureBasics
import com.tornevio.entity.CultureClassify
import com.tornevio.entity.CultureInform
import com.tornevio.entity.Head
import com.tornevio.entity.TerracesItem
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * 文创api
 */
interface CultureApi {
    /**
     * Takes no parameters, and the terraces arrive as a List of TerracesItem.
     */
    @GET("app/v1/terraces")
    fun getTerraces() : Observable<ApiResponsEntity<List<TerracesItem>>>

    /**
     * 推荐文创
     */
    @GET("app/v1/members/recommend")
    fun getRecommend() : Observable<ApiResponsEntity<Culture>>
    /**
     * 文创分类
     */
    @GET("app/v1/members/sector")
    fun getCultureClassify() : Observable<ApiResponsEntity<MutableList<CultureClassify>>>

    /**
     * 文创列表
     */
    @GET("app/v1/members/sectors/list")
    fun getCultureList(@Query("id") id : Int, @Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Culture>>

    /**
     * The basics and the inform data are separate requests on the same member_id, so a screen that
     * shows both needs two subscriptions.
     */
    @GET("app/v1/members/basics")
    fun getCultureBasics(@Query("member_id") id : Int) : Observable<ApiResponsEntity<CultureBasics>>

    /**
     * Sends the same member_id query as getCultureBasics but decodes into CultureInform.
     */
    @GET("app/v1/members/inform")
    fun getCultureInform(@Query("member_id") id : Int) : Observable<ApiResponsEntity<CultureInform>>

    /**
     * 关注与取消关注
     */
    @FormUrlEncoded
    @POST("app/v1/users/attention")
    fun attention (@Field("focus") focus : Int, @Field("state") state : Int) : Observable<Head>
}
