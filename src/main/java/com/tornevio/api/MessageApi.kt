/*
 * Declares one Retrofit GET that loads the user's messages.
 */
package com.tornevio.api

import com.tornevio.entity.AllMessage
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import rx.Observable

/**
 * 消息APi
 */
interface MessageApi{
    /**
     * Sends no paging parameters, so the whole set arrives as one AllMessage.
     */
    @GET("app/v1/message/index")
    fun getMessage() : Observable<ApiResponsEntity<AllMessage>>
}
