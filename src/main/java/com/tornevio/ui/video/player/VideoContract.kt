/*
 * Defines the three layers of the video screen: the repository returns Observables, the presenter
 * subscribes to them, and each result is passed to the matching IView callback.
 */
package com.tornevio.ui.video.player

import com.tornevio.base.BaseIView
import com.tornevio.entity.Article
import com.tornevio.entity.Head
import rx.Observable

interface VideoContract {
    /**
     * Every call except getVideo returns the server's Head reply; aid, focus and state reach the
     * API unchanged.
     */
    interface Repository {
        fun getVideo(id: Int): Observable<Article>
        fun likeArticle(aid: Int, state: Int): Observable<Head>
        fun collectArticle(aid: Int, state: Int): Observable<Head>
        fun attention(focus: Int, state: Int): Observable<Head>
    }

    interface IView : BaseIView {
        fun onGetVideo(info: Article)
        fun onLikeArticle(info: Head)
        fun onCollectArticle(info: Head)
        fun onAttention(info: Head)
    }

    interface Presenter {
        fun getVideo(id: Int)
        fun likeArticle(aid: Int, state: Int)
        fun collectArticle(aid: Int, state: Int)
        fun attention(focus: Int, state: Int)
    }
}
