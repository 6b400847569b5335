/*
 * A presenter that subscribes to each repository Observable, forwards the emitted value to the
 * matching IView callback, and registers the subscription through BaseFragmentPresenter's
 * collectSubscribes. Each call wraps its handling in a BaseSubscriber built with iView, and only
 * onNext is overridden here. commitSubscription is overwritten on every call, so it refers to the
 * latest request only.
 */
package com.tornevio.ui.article

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Article
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import rx.Subscription

class ArticlePresenter(val iView: ArticleContract.IView, val repository: ArticleContract.Repository) : BaseFragmentPresenter(), ArticleContract.Presenter {

    /**
     * This is lateinit, so reading it before any request method has run throws.
     */
    private lateinit var commitSubscription: Subscription

    override fun getArticleDetails(id: Int) {
        // A null article is dropped, so onArticleDetails is called only with a value.
        commitSubscription = repository.getArticleDetails(id).subscribe(object : BaseSubscriber<Article>(iView) {
            override fun onNext(t: Article?) {
                if (t != null) {
                    this@ArticlePresenter.iView.onArticleDetails(t)
                }
            }
        })
        // The subscription is registered right after subscribe, so each request is handed to the
        // base presenter even though the field is overwritten later.
        collectSubscribes(commitSubscription)
    }

    override fun getComments(id: Int, page: Int, pageSize: Int) {
        commitSubscription = repository.getComments(id, page, pageSize).subscribe(object : BaseSubscriber<Comments>(iView) {
            override fun onNext(t: Comments?) {
                // There is no null check here, unlike the other handlers, so a null result reaches
                // the view as null.
                this@ArticlePresenter.iView.onGetComments(t)
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun createComment(aid: Int, content: String, target: Int) {
        // target is passed through unchanged, and the view is called only when a non-null Head
        // comes back.
        commitSubscription = repository.createComment(aid, content, target).subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                if (t != null) {
                    this@ArticlePresenter.iView.onCreateComment(t)
                }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun likeArticle(aid: Int, state: Int) {
        // state is passed to the repository as given; the presenter does not check or map its
        // value.
        commitSubscription = repository.likeArticle(aid, state).subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                if (t != null) {
                    this@ArticlePresenter.iView.onLikeArticle(t)
                }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun collectArticle(aid: Int, state: Int) {
        commitSubscription = repository.collectArticle(aid, state).subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                if (t != null) {
                    this@ArticlePresenter.iView.onCollectArticle(t)
                }
            }
        })
        collectSubscribes(commitSubscription)
    }

    /**
     * cid is a comment id, not an article id, and it goes to the repository unchanged.
     */
    override fun commentsLike(cid: Int, state: Int) {
        commitSubscription = repository.commentsLike(cid, state).subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                if (t != null) {
                    this@ArticlePresenter.iView.onCommentsLike(t)
                }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun attention(focus: Int, state: Int) {
        // As with the other actions, a null Head is dropped, so onAttention never receives null.
        commitSubscription = repository.attention(focus, state).subscribe(object : BaseSubscriber<Head>(iView) {
            override fun onNext(t: Head?) {
                if (t != null) {
                    this@ArticlePresenter.iView.onAttention(t)
                }
            }
        })
        collectSubscribes(commitSubscription)
    }
}
