/*
 * Defines the MVP contract for questions and answers. Each presenter request returns nothing and
 * its result reaches the view through the matching IView callback. The repository returns rx
 * Observables of the same entities the view callbacks receive. The list, answers and detail
 * callbacks accept null, while the two create callbacks always take a non-null Head.
 */
package com.tornevio.ui.find.qa

import com.tornevio.base.BaseIView
import com.tornevio.entity.DAnswer
import com.tornevio.entity.Head
import com.tornevio.entity.Qa
import com.tornevio.entity.QaDetail
import rx.Observable

interface QaListContract {

    interface IView : BaseIView {
        fun onGetQaList(qa: Qa?)
        fun onGetAnswers(dAnswer: DAnswer?)
        fun onCreateQuestions(head: Head)
        fun onCreateAnswers(head: Head)
        fun onGetQaDetail(qaDetail: QaDetail?)
    }

    interface Presenter {
        /**
         * 获取问题列表
         */
        fun getQaList(page: Int, pageSize: Int)
        /**
         * 获取回答列表
         */
        fun getAnswers(id: Int, page: Int, pageSize: Int)
        /**
         * 提问
         */
        fun createQuestions(question: String)
        /**
         * 回答
         */
        fun createAnswers(question_id: Int, answer: String)
        /**
         * 问答详情
         */
        fun getQaDetail(id: Int)
    }

    interface Repository {
        fun getQaList(page: Int, pageSize: Int): Observable<Qa>
        fun getAnswers(id: Int, page: Int, pageSize: Int): Observable<DAnswer>
        fun createQuestions(question: String): Observable<Head>
        fun createAnswers(question_id: Int, answer: String): Observable<Head>
        fun getQaDetail(id: Int): Observable<QaDetail>
    }
}
