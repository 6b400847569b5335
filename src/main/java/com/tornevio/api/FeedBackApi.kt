package com.tornevio.api

import com.tornevio.entity.Head
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable

/**
 * 反馈api
 */
interface FeedBackApi {
    /**
     * 信息反馈
     */
    @FormUrlEncoded
    @POST("app/v1/feedback")
    fun feedbackInformation(@Field("classification") classification : Int,
                            @Field("content") content : String, @Field("contact") contact : String) : Observable<Head>
}
