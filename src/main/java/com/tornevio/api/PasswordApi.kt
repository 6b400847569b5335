/*
 * Declares Retrofit endpoints for changing the password and the mobile number. Two getCode
 * overloads request a verification code. editPassword and editMobile are form PATCHes that send
 * that code with the new password or the new mobile.
 */
package com.tornevio.api

import com.tornevio.entity.Head
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import rx.Observable

/**
 * 密码
 */
interface PasswordApi {
    /**
     * 修改密码获取验证码
     */
    @GET("app/v1/users/verification")
    fun getCode() : Observable<Head>

    /**
     * This overload takes a mobile and posts to the same path as LoginApi.getCode. The no-argument
     * getCode is a GET on a users path instead.
     */
    @FormUrlEncoded
    @POST("app/v1/register/verification")
    fun getCode(@Field("mobile")mobile : String) : Observable<Head>

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @PATCH("app/v1/users/edit/pwd")
    fun editPassword(@Field("code") code : String, @Field("pwd") password : String) : Observable<Head>
    /**
     * Sends the code from getCode with the new mobile.
     */
    @FormUrlEncoded
    @PATCH("app/v1/users/edit/mobile")
    fun editMobile(@Field("code") code : String, @Field("mobile") mobile : String) : Observable<Head>
}
