/*
 * Defines the three layers shared by the personal screens. Presenter methods take a page and page
 * size and return nothing. Results come back through the matching IView callback. Repository
 * methods return rx Observables of the same entities.
 */
package com.tornevio.ui.personal.mArticle

import com.tornevio.base.BaseIView
import com.tornevio.entity.Answer
import com.tornevio.entity.Fans
import com.tornevio.entity.MyArticle
import com.tornevio.entity.Posting
import com.tornevio.entity.Question
import com.tornevio.entity.Reply

import rx.Observable

interface MyContract {
    interface IView : BaseIView {

        fun onGetFans(fans: Fans)

        fun onGetFollows(fans: Fans)

        /**
         * Unlike the other callbacks, this one accepts null, and MyArticleActivity treats null
         * like an empty page.
         */
        fun onGetArticles(myArticles: MyArticle?)

        fun onGetQuestionList(questionList: Question)

        fun onGetAnswerList(answerList: Answer)

        fun onGetPostingList(postingList: Posting)

        fun onGetRepliesList(repliesList: Reply)

    }

    interface Presenter {

        /**
         * The only request without paging arguments.
         */
        fun getFans()

        fun getFollows(page: Int, pageSize: Int)

        fun getArticles(page: Int, pageSize: Int)

        fun getQuestionList(page: Int, pageSize: Int)

        fun getAnswerList(page: Int, pageSize: Int)

        fun getPostingList(page: Int, pageSize: Int)

        fun getRepliesList(page: Int, pageSize: Int)

    }

    interface Repository {

        fun getFans(): Observable<Fans>

        fun getFollows(page: Int, pageSize: Int): Observable<Fans>

        fun getArticles(page: Int, pageSize: Int): Observable<MyArticle>

        fun getQuestionList(page: Int, pageSize: Int): Observable<Question>

        fun getAnswerList(page: Int, pageSize: Int): Observable<Answer>

        fun getPostingList(page: Int, pageSize: Int): Observable<Posting>

        fun getRepliesList(page: Int, pageSize: Int): Observable<Reply>

    }
}
