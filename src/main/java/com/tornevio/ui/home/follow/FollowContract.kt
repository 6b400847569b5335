/*
 * Defines the follow screen's roles. Each presenter method has a repository counterpart with the
 * same parameters that returns an Observable. The view has one callback per result type: Fans,
 * Follows, Culture, and Head, which serves both setArticlesLike and attention. A presenter
 * implementation is expected to subscribe to the repository call and pass each result to the
 * matching view callback.
 */
package com.tornevio.ui.home.follow

import com.tornevio.base.BaseIView
import com.tornevio.entity.Culture
import com.tornevio.entity.Fans
import com.tornevio.entity.Follows
import com.tornevio.entity.Head
import rx.Observable

interface FollowContract {
    interface IView : BaseIView {
        fun onGetFollows(fans: Fans)
        fun onSetArticlesLike(head: Head)
        fun onAttention(head: Head)
        fun onFollowList(follows: Follows)
        fun onGetRecommend(culture: Culture)
    }

    interface Presenter {
        fun getFollows(page: Int, pageSize: Int)
        fun setArticlesLike(articleId: Int, state: Int)
        fun attention(focus: Int, state: Int)
        fun getFollowList(page: Int, pageSize: Int)
        fun getRecommend()
    }

    interface Repository {
        fun getFollows(page: Int, pageSize: Int): Observable<Fans>
        fun setArticlesLike(articleId: Int, state: Int): Observable<Head>
        fun attention(focus: Int, state: Int): Observable<Head>
        fun getFollowList(page: Int, pageSize: Int): Observable<Follows>
        fun getRecommend(): Observable<Culture>
    }
}
