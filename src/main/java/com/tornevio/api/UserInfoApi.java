/*
 * Retrofit declarations of the user endpoints, each answering with an RxJava Observable of
 * ApiResponsEntity. Activation sends form-encoded fields, profile load and logout are plain GETs,
 * and the avatar upload posts a multipart body whose single part is named image.
 */
package com.tornevio.api;

import com.tornevio.entity.Head;
import com.tornevio.entity.User;
import com.tornevio.http.ApiResponsEntity;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, and a request is sent only once the
 * returned Observable is subscribed.
 */
public interface UserInfoApi  {


    /**
     * 激活用户
     *
     * @return 返回用户数据的Observable
     */
    @FormUrlEncoded
    @POST("user/activation")
    Observable<ApiResponsEntity<User>> activation(@Field("ext_id") String ext_id ,@Field("username") String username, @Field("sex") int sex, @Field("img") String img);

    /**
     * 获取用户信息
     *
     * @return 返回用户数据的Observable
     */
    @GET("api/user/view")
    Observable<ApiResponsEntity<User>> loadUserInfo();

    /**
     * 获取退出登录接口
     */
    @GET("api/login/logout")
    Observable<ApiResponsEntity<Head>> logout();


    /**
     * 上传用户头像
     */
    @Multipart
    @POST("api/app/user/update")
    Observable<ApiResponsEntity<Head>> uploadUserHead(@Part("image") RequestBody fileBody);
}
