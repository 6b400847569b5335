package com.tornevio.api

import com.tornevio.entity.Head
import com.tornevio.entity.Professions
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import rx.Observable

/**
 * 实名认证相关
 */
interface AuthenticateApi {
    /**
     * 用户认证
     */
    @FormUrlEncoded
    @POST("app/v1/users/authenticate/personal")
    fun uploadRealNameAuth(@Field("real_name") name : String, @Field("identify_number") number : String, @Field("profession") profession : String, @Field("card_front") front : String, @Field("card_back") back : String) : Observable<Head>

    /**
     *  获取职业列表
     */
    @GET("app/v1/users/professions")
    fun getProfessions() : Observable<ApiResponsEntity<List<Professions>>>
}
