/*
 * Dagger component that injects ArticleListFragment, drawing on the application component and the
 * ArticleListModel module.
 */
package com.tornevio.ui.culture.cultureAccount.articlelist

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity

import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(ArticleListModel::class))
interface ArticleListComponent {
    fun inject(articleListFragment: ArticleListFragment)
}
