/*
 * Declares Retrofit endpoints for questions and answers: paging the question list, asking a
 * question, reading one question, paging its answers, and answering. Two overloads share the name
 * getQuestions. The one taking page and pagesize lists questions, and the one taking an id reads
 * one question.
 */
package com.tornevio.api

import com.tornevio.entity.DAnswer
import com.tornevio.entity.Head
import com.tornevio.entity.Qa
import com.tornevio.entity.QaDetail
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * 问答api
 */
interface QaApi {
    /**
     * Page 2 with pagesize 10 sends app/v1/questions?page=2&pagesize=10.
     */
    @GET("app/v1/questions")
    fun getQuestions(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Qa>>

    /**
     * 提问
     */
    @FormUrlEncoded
    @POST("app/v1/questions/create")
    fun createQuestions(@Field("question") question : String) : Observable<Head>

    /**
     * The id fills the {id} segment, so id 7 requests app/v1/questions/7.
     */
    @GET("app/v1/questions/{id}")
    fun getQuestions(@Path("id") id : Int) : Observable<ApiResponsEntity<QaDetail>>

    /**
     * Combines a path id with paging queries: id 7, page 1 and pagesize 20 give
     * app/v1/questions/answers/7?page=1&pagesize=20.
     */
    @GET("app/v1/questions/answers/{id}")
    fun getAnswers(@Path("id") id : Int, @Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<DAnswer>>

    /**
     * 回答问题
     */
    @FormUrlEncoded
    @POST("app/v1/questions/answers/create")
    fun createAnswers(@Field("question_id") question_id : Int, @Field("answer") answer : String) : Observable<Head>
}
