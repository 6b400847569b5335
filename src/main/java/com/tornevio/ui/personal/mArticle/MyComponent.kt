/*
 * A Dagger component scoped PerActivity that depends on ApplicationComponent and takes its
 * bindings from MyModel. Each inject method fills the @Inject fields of one screen from the
 * personal section. Every caller must build it with a MyModel that holds its own IView, so the
 * presenter it gets reports back to that screen.
 */
package com.tornevio.ui.personal.mArticle

import com.tornevio.ApplicationComponent
import com.tornevio.anotations.PerActivity
import com.tornevio.ui.personal.mFans.MyFansActivity
import com.tornevio.ui.personal.mFollow.MyFollowActivity
import com.tornevio.ui.personal.mQa.AnswerListFragment
import com.tornevio.ui.personal.mQa.QuestionListFragment
import com.tornevio.ui.personal.mShow.PostingListFragment
import com.tornevio.ui.personal.mShow.RepliesListFragment

import dagger.Component

@PerActivity
@Component(dependencies = arrayOf(ApplicationComponent::class), modules = arrayOf(MyModel::class))
interface MyComponent {
    fun inject(myArticleActivity: MyArticleActivity)

    fun inject(myFansActivity: MyFansActivity)

    fun inject(myFollowActivity: MyFollowActivity)

    fun inject(answerListFragment: AnswerListFragment)

    fun inject(questionListFragment: QuestionListFragment)

    fun inject(postingListFragment: PostingListFragment)

    fun inject(repliesListFragment: RepliesListFragment)

}
