/*
 * Declares Retrofit GETs for the personal centre: fans, attentions, follows, and the user's own
 * articles, replies, questions, posts and answers. Every call except getFans is paged by page and
 * pagesize. None of them sends a user id.
 */
package com.tornevio.api

import com.tornevio.entity.Answer
import com.tornevio.entity.Fans
import com.tornevio.entity.MyArticle
import com.tornevio.entity.Posting
import com.tornevio.entity.Question
import com.tornevio.entity.Reply
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/**
 * 个人中心API
 */
interface MyApi {

    /**
     * This is the only unpaged list in this interface, and it returns every fan in one Fans.
     */
    @GET("app/v1/users/follower/list")
    fun getFans() : Observable<ApiResponsEntity<Fans>>

    /**
     * getAttention and getFollows use different paths but decode into Fans, the same type as
     * getFans.
     */
    @GET("app/v1/members/attention")
    fun getAttention(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Fans>>

    /**
     * Pages the users/attention list, whereas getAttention reads members/attention.
     */
    @GET("app/v1/users/attention/list")
    fun getFollows(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Fans>>

    /**
     * This path and the next four contain self. Each is paged the same way and has its own result
     * type.
     */
    @GET("app/v1/articles/self/list")
    fun getArticles(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<MyArticle>>

    /**
     * Replies are read from the shows comments path, not the articles one.
     */
    @GET("app/v1/shows/comments/self/list")
    fun getRepliesList(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Reply>>

    /**
     * Pages the user's questions into Question.
     */
    @GET("app/v1/questions/self/list")
    fun getQuestionList(@Query("page") page : Int, @Query("pagesize")  pageSize : Int) : Observable<ApiResponsEntity<Question>>

    /**
     * Pages the user's shows into Posting.
     */
    @GET("app/v1/shows/self/list")
    fun getPostingList(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Posting>>

    /**
     * Pages the user's answers to questions into Answer.
     */
    @GET("app/v1/questions/answers/self/list")
    fun getAnswerList(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Answer>>




}
