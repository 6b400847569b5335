/*
 * Declares Retrofit endpoints for the user's profile: reading it, logging out, and editing fields.
 */
package com.tornevio.api

import com.tornevio.entity.Head
import com.tornevio.entity.UserDetail
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import rx.Observable

/**
 * logout is a GET that decodes only Head. edit sends a type number together with the new info as a
 * form PATCH.
 */
interface UserDetailApi {
    /**
     * 个人信息详情
     */
    @GET("app/v1/users/info")
    fun requestUserDetail() : Observable<ApiResponsEntity<UserDetail>>

    /**
     *退出登录
     */
    @GET("app/v1/logout")
    fun logout() : Observable<Head>

    /**
     *更改信息
     */
    @FormUrlEncoded
    @PATCH("app/v1/users/edit")
    fun edit(@Field("type") type : Int, @Field("info") info : String) : Observable<Head>

    /**
     * Email changes use their own path instead of going through edit with a type.
     */
    @FormUrlEncoded
    @PATCH("app/v1/users/edit/email")
    fun editEmail(@Field("email") email : String) : Observable<Head>
}
