package com.tornevio.api

import com.tornevio.entity.History
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import rx.Observable

/**
 * 用户看过
 */
interface HistoryApi {
    /**
     * Same path as SearchApi.getHistories.
     */
    @GET("app/v1/articles/users/articles/view")
    fun getHistories() : Observable<ApiResponsEntity<History>>
}
