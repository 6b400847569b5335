/*
 * A Dagger component scoped per activity that depends on ApplicationComponent and uses
 * ArticleModel to inject the article, comment and introduce activities.
 */
package com.tornevio.ui.article

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import com.tornevio.ui.comment.CommentActivity
import com.tornevio.ui.find.follow.IntroduceActivity
import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(ArticleModel::class))
interface ArticleComponent {
    fun inject(articleActivity: ArticleActivity)
    fun inject(commentActivity: CommentActivity)
    fun inject(introduceActivity: IntroduceActivity)
}
