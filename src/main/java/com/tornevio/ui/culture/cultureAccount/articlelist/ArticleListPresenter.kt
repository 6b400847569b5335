/*
 * Fetches one page of an author's articles through the repository and forwards each non-null list
 * to the view, with BaseSubscriber also given the view.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.ColumnItem

import rx.Subscription

class ArticleListPresenter(val iView:ArticleListContract.IView, val repository: ArticleListContract.Repository):
        BaseFragmentPresenter(), ArticleListContract.Presenter{
    private lateinit var commitSubscription: Subscription

    override fun getArticleList(authorId: Int, page: Int, pageSize: Int) {
        commitSubscription = repository.getArticleList(authorId, page, pageSize).subscribe(object :BaseSubscriber<List<ColumnItem>?>(iView){
            override fun onNext(t: List<ColumnItem>?) {
                if (t!=null){
                    iView.onGetArticleList(t)
                }
            }
        })
        // Each request's subscription is passed to collectSubscribes, since the field keeps only
        // the newest one.
        collectSubscribes(commitSubscription)
    }


}
