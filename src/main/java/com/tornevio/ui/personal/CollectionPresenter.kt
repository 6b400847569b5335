/*
 * Turns the fragment's requests into repository calls. It subscribes to each result with a
 * BaseSubscriber tied to the view and passes non-null results to the matching view callback. Each
 * subscription is stored in commitSubscription, which replaces the one before it, and is then
 * handed to collectSubscribes from the base presenter.
 */
package com.tornevio.ui.personal

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Collection
import com.tornevio.entity.Head
import com.tornevio.entity.Likes
import com.tornevio.entity.MyComment

import rx.Subscription

class CollectionPresenter(iView: CollectionContract.IView,
                          repository: CollectionContract.Repository) : BaseFragmentPresenter(), CollectionContract.Presenter {

    val iView: CollectionContract.IView = iView

    val repository: CollectionContract.Repository = repository

    /**
     * Only the latest request's subscription is held here; every earlier one has already been
     * passed to collectSubscribes.
     */
    private lateinit var commitSubscription: Subscription

    /**
     * 获取收藏
     */

    override fun getCollects(page: Int, pageSize: Int) {

        // The page and pageSize from the fragment are passed through unchanged.
        commitSubscription = repository
                .getCollects(page, pageSize)
                .subscribe(object : BaseSubscriber<Collection>(iView) {
                    // A null result is dropped, so onGetCollects is never called with null.
                    override fun onNext(t: Collection?) {
                        if (t != null) {
                            iView.onGetCollects(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    /**
     * 获取点赞
     */

    override fun getLikes(page: Int, pageSize: Int) {

        commitSubscription = repository
                .getLikes(page, pageSize)
                .subscribe(object : BaseSubscriber<Likes>(iView) {
                    override fun onNext(t: Likes?) {
                        if (t != null) {
                            iView.onGetLikes(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)

    }

    /**
     * 获取我的评论
     */

    override fun getComment(page: Int, pageSize: Int) {

        // Unlike collects and likes, this reply is a bare list of comments, passed on as it
        // arrives.
        commitSubscription = repository
                .getComment(page, pageSize)
                .subscribe(object : BaseSubscriber<List<MyComment>>(iView) {
                    override fun onNext(t: List<MyComment>?) {
                        if (t != null) {
                            iView.onGetComment(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)

    }

    /**
     * 获取下载
     */

    override fun getDownload(page: Int, pageSize: Int) {
        TODO("not implemented")
    }

    /**
     * 点赞
     */

    override fun setArticlesLike(articleId: Int, state: Int) {

        // The state is passed on as given; the fragment sends 0 to remove a like and 1 to add one.
        commitSubscription = repository
                .setArticlesLike(articleId, state)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(t: Head?) {
                        iView.onSetArticlesLike(t!!)
                    }
                })
        collectSubscribes(commitSubscription)
    }

}
