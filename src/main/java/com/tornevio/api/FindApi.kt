package com.tornevio.api

import com.tornevio.entity.Act
import com.tornevio.entity.Find
import com.tornevio.entity.QaItem
import com.tornevio.entity.VitalityItem
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import rx.Observable

/**
 * 发现api
 */
interface FindApi {
    /**
     * 提问
     */
    @GET("app/v1/questions/explore/list")
    fun getQuestions() : Observable<ApiResponsEntity<List<QaItem>>>

    /**
     * 晒一晒
     */
    @GET("app/v1/shows/explore/list")
    fun getShows() : Observable<ApiResponsEntity<List<VitalityItem>>>

    /**
     * 投票
     */
    @GET("app/v1/votes/explore/list")
    fun getAct() : Observable<ApiResponsEntity<Act>>

    /**
     * 发现
     */
    @GET("app/v1/columns/discover")
    fun getDiscover() : Observable<ApiResponsEntity<MutableList<Find>>>



}
