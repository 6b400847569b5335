/*
 * A Dagger module that holds the view and provides both a repository and a presenter; the
 * presenter gets its own new ArticleRepository, not the one provided here.
 */
package com.tornevio.ui.article

import com.tornevio.anotations.PerActivity
import dagger.Module
import dagger.Provides

@PerActivity
@Module
class ArticleModel(private val iView: ArticleContract.IView) {
    @Provides
    @PerActivity
    fun provideArticleRepository(): ArticleRepository {
        return ArticleRepository()
    }

    @Provides
    @PerActivity
    fun provideArticlePresenter(): ArticlePresenter {
        return ArticlePresenter(iView, ArticleRepository())
    }
}
