/*
 * Declares the repository, view and presenter roles for paging through an author's articles;
 * results reach the view as ColumnItem lists through onGetArticleList.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist

import com.tornevio.base.BaseIView
import com.tornevio.entity.ColumnItem

import rx.Observable

interface ArticleListContract {
    interface Repository {
        fun getArticleList(authorId: Int, page: Int, pageSize: Int): Observable<List<ColumnItem>>
    }

    interface IView: BaseIView {
        fun onGetArticleList(articles: List<ColumnItem>)
    }

    interface Presenter {
        fun getArticleList(authorId: Int, page: Int, pageSize: Int)
    }
}
