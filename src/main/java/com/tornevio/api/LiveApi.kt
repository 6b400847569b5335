/*
 * Declares one Retrofit GET for live-stream data.
 */
package com.tornevio.api

import com.tornevio.entity.Live
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import rx.Observable

/**
 * 直播Api
 */
interface LiveApi {
    /**
     * Takes no parameters and decodes the body into Live.
     */
    @GET("app/v1/lives/pull")
    fun getLiveMsg() : Observable<ApiResponsEntity<Live>>
}
