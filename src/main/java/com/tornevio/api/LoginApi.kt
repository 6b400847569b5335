/*
 * Declares Retrofit endpoints for login and sign-up. They cover requesting a verification code for
 * a mobile number, logging in with mobile and password, fetching invite-code help, checking an
 * invite code, registering, and setting a password. Login yields a UserToken. The invite check,
 * register and set-password calls yield Common inside ApiResponsEntity, while getCode decodes only
 * a Head. Each of these writes is form-encoded and sends the mobile number.
 */
package com.tornevio.api

import com.tornevio.entity.Common
import com.tornevio.entity.Head
import com.tornevio.entity.UserToken
import com.tornevio.entity.Values
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import rx.Observable

/**
 * The invite-code check and the set-password call use PATCH rather than POST, and Retrofit still
 * sends their fields as a form body.
 */
interface LoginApi {
    /**
     * 获取登录验证码
     */
    @FormUrlEncoded
    @POST("app/v1/register/verification")
    fun getCode(@Field("mobile")mobile : String) : Observable<Head>

    //登录
    @FormUrlEncoded
    @POST("app/v1/login")
    fun login(@Field("mobile")mobile : String,@Field("password")password : String) : Observable<ApiResponsEntity<UserToken>>

    //邀请码帮助验证
    @GET("app/v1/register/code/help")
    fun getInviteCode() : Observable<ApiResponsEntity<Values>>

    //邀请码验证
    @FormUrlEncoded
    @PATCH("app/v1/register/code")
    fun invitationCode(@Field("mobile")mobile : String,@Field("code")vcode : String) : Observable<ApiResponsEntity<Common>>

    //注册
    @FormUrlEncoded
    @POST("app/v1/register")
    fun register(@Field("mobile")mobile : String,@Field("code")vcode : String) :Observable<ApiResponsEntity<Common>>

    //设置密码
    @FormUrlEncoded
    @PATCH("app/v1/register/password")
    fun setPassword(@Field("mobile")mobile : String,@Field("password")password :String) :Observable<ApiResponsEntity<Common>>

}
