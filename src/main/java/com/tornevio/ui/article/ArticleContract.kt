/*
 * Defines the article screen's three layers. Repository returns Observables for article details,
 * paged comments, and the comment, like, collect and follow actions. Presenter mirrors those calls
 * without return values. IView receives each result through a matching callback, and action
 * results come back as Head.
 */
package com.tornevio.ui.article

import com.tornevio.base.BaseIView
import com.tornevio.entity.Article
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import rx.Observable

interface ArticleContract {
    interface Repository {
        fun getArticleDetails(id: Int): Observable<Article>
        /**
         * page and pageSize are passed through to the repository so comments can be fetched a page
         * at a time.
         */
        fun getComments(id: Int, page: Int, pageSize: Int): Observable<Comments>
        fun createComment(aid: Int, content: String, target: Int): Observable<Head>
        fun likeArticle(aid: Int, state: Int): Observable<Head>
        fun collectArticle(aid: Int, state: Int): Observable<Head>
        fun commentsLike(cid: Int, state: Int): Observable<Head>
        fun attention(focus: Int, state: Int): Observable<Head>
    }

    interface IView : BaseIView {
        fun onArticleDetails(article: Article)
        /**
         * Unlike the other callbacks this one takes a nullable value, because the presenter
         * forwards comment results without a null check.
         */
        fun onGetComments(comments: Comments?)
        fun onCreateComment(msg: Head)
        fun onLikeArticle(msg: Head)
        fun onCollectArticle(msg: Head)
        fun onCommentsLike(msg: Head)
        fun onAttention(msg: Head)
    }

    interface Presenter {
        fun getArticleDetails(id: Int)
        fun getComments(id: Int, page: Int, pageSize: Int)
        fun createComment(aid: Int, content: String, target: Int)
        fun likeArticle(aid: Int, state: Int)
        fun collectArticle(aid: Int, state: Int)
        fun commentsLike(cid: Int, state: Int)
        fun attention(focus: Int, state: Int)
    }
}
