/*
 * Retrofit declaration of the version-check request: a GET to app/v1/version/check with the
 * version code and name as query parameters, delivered as an RxJava Observable.
 */
package com.tornevio.api;

import com.tornevio.entity.Update;
import com.tornevio.http.ApiResponsEntity;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UpdateApi {

    /**
     * 检查版本更新
     *
     * @param version_code 版本号
     * @param version_name 版本名
     * @return 返回检查数据的Observable
     */
    @GET("app/v1/version/check")
    Observable<ApiResponsEntity<Update>> checkUpdate(@Query("version_code") Integer version_code, @Query("version_name") String version_name);

}
