/*
 * Declares Retrofit endpoints for the followed-articles feed. setArticlesLike posts to the same
 * path and fields as ArticleApi.likeArticle.
 */
package com.tornevio.api

import com.tornevio.entity.Follows
import com.tornevio.entity.Head
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * 关注
 */
interface FollowApi{
    /**
     * The feed is paged by page and pagesize only, and no user id is sent in the request.
     */
    @GET("app/v1/articles/attention/list")
    fun getFollowList(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Follows>>

    /**
     * 点赞文章
     */
    @FormUrlEncoded
    @POST("app/v1/articles/like")
    fun setArticlesLike(@Field("article_id") articleId : Int, @Field("state") state : Int) : Observable<Head>
}
