/*
 * Declares Retrofit endpoints for a single article: its detail, liking and collecting it, paging
 * and posting its comments, and liking one comment. The detail and comment list wrap their payload
 * in ApiResponsEntity, and the four writes are form-encoded POSTs that decode only a Head. The
 * like, collect and comment-like calls each send an id together with an Int state field.
 */
package com.tornevio.api

import com.tornevio.entity.Article
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import rx.Observable

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL it is built
 * with.
 */
interface ArticleApi {
    /**
     * 文章详情
     */
    @GET("app/v1/articles/info")
    fun getArticleDetails(@Query("id") id : Int) : Observable<ApiResponsEntity<Article>>

    /**
     * 点赞文章
     */
    @FormUrlEncoded
    @POST("app/v1/articles/like")
    fun likeArticle(@Field("article_id") aid : Int, @Field("state") state : Int) : Observable<Head>

    /**
     * 收藏文章
     */
    @FormUrlEncoded
    @POST("app/v1/articles/collect")
    fun collectArticle(@Field("article_id") aid : Int, @Field("state") state : Int) : Observable<Head>

    /**
     *评论列表
     */
    @GET("app/v1/articles/comments/list")
    fun getComments(@Query("article_id") id : Int, @Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Comments>>

    /**
     * 文章评论
     */
    @FormUrlEncoded
    @POST("app/v1/articles/comments/create")
    fun createComment(@Field("aid") aid : Int, @Field("content") content : String, @Field("target") target : Int) : Observable<Head>

    /**
     * 评论点赞
     */
    @FormUrlEncoded
    @POST("app/v1/articles/comments/like")
    fun commentsLike(@Field("comment_id") cid : Int,@Field("state") state:Int) : Observable<Head>
}
