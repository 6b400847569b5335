/*
 * Declares one Retrofit GET that pages the articles of one author.
 */
package com.tornevio.api

import com.tornevio.entity.ColumnItem
import com.tornevio.http.ApiResponsEntity
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/**
 * 文章列表
 */
interface ArticleListApi {
    /**
     * The response is a plain List of ColumnItem inside ApiResponsEntity.
     */
    @GET("app/v1/articles/authors/list")
    fun getArticleList(@Query("author_id") authorId:Int, @Query("page") page:Int, @Query("pagesize")pageSize:Int):Observable<ApiResponsEntity<List<ColumnItem>>>
}
