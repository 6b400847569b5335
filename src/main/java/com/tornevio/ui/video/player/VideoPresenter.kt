/*
 * Connects VideoContract.IView to the repository. Each presenter method subscribes to a repository
 * Observable with a BaseSubscriber bound to the view, forwards non-null results to the matching
 * IView callback, and registers the subscription through collectSubscribes from
 * BaseFragmentPresenter. The four methods follow the same flow and differ only in the repository
 * call and the callback they use.
 */
package com.tornevio.ui.video.player

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Article
import com.tornevio.entity.Head
import rx.Subscription

class VideoPresenter(val iView: VideoContract.IView,
                      val repository: VideoContract.Repository) : BaseFragmentPresenter(), VideoContract.Presenter {
    /**
     * Each method overwrites this before passing it to collectSubscribes, so the field refers only
     * to the most recent request.
     */
    private lateinit var commitSubscription: Subscription

    override fun getVideo(id: Int) {
        commitSubscription = repository.getVideo(id)
                .subscribe(object : BaseSubscriber<Article>(iView) {
                    override fun onNext(info: Article?) {
                        // A null Article is dropped, so the view gets no callback for that
                        // emission.
                        info?.let {
                            iView.onGetVideo(it)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun likeArticle(aid: Int, state: Int) {
        commitSubscription = repository.likeArticle(aid, state)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(info: Head?) {
                        // The same null rule applies to the Head replies of the like, collect and
                        // attention requests.
                        info?.let {
                            iView.onLikeArticle(it)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun collectArticle(aid: Int, state: Int) {
        commitSubscription = repository.collectArticle(aid, state)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(info: Head?) {
                        info?.let {
                            iView.onCollectArticle(it)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun attention(focus: Int, state: Int) {
        commitSubscription = repository.attention(focus, state)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(info: Head?) {
                        info?.let {
                            iView.onAttention(it)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }
}
