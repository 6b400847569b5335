/*
 * Dagger module built with the article list view, so the presenter it provides is bound to that
 * view and given its own fresh ArticleListRepository.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist

import com.tornevio.anotations.PerActivity

import dagger.Module
import dagger.Provides

@PerActivity
@Module
class ArticleListModel(private val iView: ArticleListContract.IView) {

    @PerActivity
    @Provides
    fun provideArticleListPresenter(): ArticleListPresenter {
        return ArticleListPresenter(iView, ArticleListRepository())
    }

    @PerActivity
    @Provides
    fun provideArticleListRepository(): ArticleListRepository {
        return ArticleListRepository()
    }
}
