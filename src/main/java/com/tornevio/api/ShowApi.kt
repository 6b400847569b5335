/*
 * Declares Retrofit endpoints for the show feed. It covers reading one show or a paged list,
 * creating shows, essays, articles, videos, questions and news, paging and posting comments, and
 * fetching an OSS token for a folder. The create calls are form POSTs that decode only a Head,
 * while the reads wrap their payload in ApiResponsEntity. Optional picture and video fields are
 * nullable, and Retrofit omits a field from the body when its value is null.
 */
package com.tornevio.api

import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.entity.OssToken
import com.tornevio.entity.ShowDetail
import com.tornevio.entity.Shows
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * 晒一晒api
 */
interface ShowApi {
    /**
     * This is the first of three getShows overloads, and it puts the id in the path to read one
     * show.
     */
    @GET("app/v1/shows/{id}")
    fun getShows(@Path("id") id : Int) : Observable<ApiResponsEntity<ShowDetail>>

    /**
     * Uses the same path as the next overload but never sends sort.
     */
    @GET("app/v1/shows")
    fun getShows(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Shows>>

    /**
     * sort is nullable, and passing null drops it from the query. That gives the same request as
     * the two-argument overload, for example app/v1/shows?page=1&pagesize=10.
     */
    @GET("app/v1/shows")
    fun getShows(@Query("page") page : Int, @Query("pagesize") pageSize : Int, @Query("sort") sort : Int?) : Observable<ApiResponsEntity<Shows>>

    /**
     * Any of pic1, pic2, pic3 and videoUrl may be null and is then left out of the form, while
     * title and content are always sent.
     */
    @FormUrlEncoded
    @POST("app/v1/shows/create")
    fun createShow(@Field("title") title : String, @Field("content") content : String, @Field("pic1") pic1 : String?, @Field("pic2") pic2 : String?, @Field("pic3") pic3 : String?, @Field("video_url") videoUrl : String?) : Observable<Head>

    /**
     * Pages the comments of the show whose id fills the path. For example, id 3, page 1 and
     * pagesize 10 give app/v1/shows/comments/3?page=1&pagesize=10.
     */
    @GET("app/v1/shows/comments/{id}")
    fun getComments(@Path("id") id : Int, @Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Comments>>

    /**
     * 创建晒一晒随笔
     */
    @FormUrlEncoded
    @POST("app/v1/shows/essays/create")
    fun createEssays(@Field("title") title : String, @Field("content") content : String) : Observable<Head>

    /**
     * 创建晒一晒文章
     */
    @FormUrlEncoded
    @POST("app/v1/shows/articles/create")
    fun createArticles(@Field("title") title : String, @Field("content") content : String) : Observable<Head>

    /**
     * 创建视频
     */
    @FormUrlEncoded
    @POST("app/v1/shows/videos/create")
    fun createVideos(@Field("title") title : String, @Field("cover") cover : String, @Field("video_url") videoUrl : String) : Observable<Head>

    /**
     * 创建晒一晒问题
     */
    @FormUrlEncoded
    @POST("app/v1/shows/questions/create")
    fun createQuestions(@Field("title") title : String, @Field("content") content : String) : Observable<Head>

    /**
     * 创建晒一晒新闻
     */
    @FormUrlEncoded
    @POST("app/v1/shows/news/create")
    fun createNews(@Field("content") content : String, @Field("pic1") pic1 : String?, @Field("pic2") pic2 : String?, @Field("pic3") pic3 : String?) : Observable<Head>

    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("app/v1/shows/comments/create")
    fun createComments(@Field("sid") sid : Int, @Field("comment") comment : String, @Field("target") target : Int) : Observable<Head>

    /**
     * 获取OssToken
     */
    @GET("app/v1/oss/token")
    fun getOssToken(@Query("folder") folder : String): Observable<ApiResponsEntity<OssToken>>
}
