/*
 * Calls ArticleListApi for a page of an author's articles, runs the request on the IO scheduler,
 * delivers results on the main thread for view updates, and unwraps each response to its data
 * field.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist

import com.tornevio.api.ArticleListApi
import com.tornevio.entity.ColumnItem
import com.tornevio.http.HttpService

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ArticleListRepository: ArticleListContract.Repository {
    private var articleListApi = HttpService.generateWithHeader(ArticleListApi::class.java)

    override fun getArticleList(authorId: Int, page: Int, pageSize: Int): Observable<List<ColumnItem>> {
        return articleListApi.getArticleList(authorId, page, pageSize).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).map {t->
            t.data
        }
    }


}
