/*
 * Declares paged Retrofit GETs for the user's collected, liked and downloaded articles and for
 * their comments.
 */
package com.tornevio.api

import com.tornevio.entity.Collection
import com.tornevio.entity.Download
import com.tornevio.entity.Likes
import com.tornevio.entity.MyComment
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/**
 * 个人
 */
interface PersonalApi{
    /**
     * Reads the articles/users/collects path and decodes into Collection.
     */
    @GET("app/v1/articles/users/collects")
    fun getFollowList(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Collection>>

    /**
     * Liked articles are paged the same way and decode into Likes.
     */
    @GET("app/v1/articles/users/likes")
    fun getLikes(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Likes>>

    /**
     * Downloads sit under users/articles, not articles/users like the two calls above.
     */
    @GET("app/v1/users/articles/downloads")
    fun getDownload(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<Download>>

    /**
     * Unlike the other three calls, comments come back as a plain List of MyComment rather than a
     * single result type.
     */
    @GET("app/v1/users/comments/list")
    fun getComment(@Query("page") page : Int, @Query("pagesize") pageSize : Int) : Observable<ApiResponsEntity<List<MyComment>>>
}
