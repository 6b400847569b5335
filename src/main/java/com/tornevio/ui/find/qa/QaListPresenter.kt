/*
 * Forwards the Q&A screen's five requests to the repository and hands each emitted result to the
 * view. Each method subscribes with a BaseSubscriber built on iView and overrides only onNext to
 * call the matching view callback. It then stores the subscription in commitSubscription and
 * passes it to collectSubscribes, so every call registers its own subscription.
 */
package com.tornevio.ui.find.qa

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.DAnswer
import com.tornevio.entity.Head
import com.tornevio.entity.Qa
import com.tornevio.entity.QaDetail

import rx.Subscription

class QaListPresenter(val iView: QaListContract.IView, val repository: QaListContract.Repository) :
        BaseFragmentPresenter(), QaListContract.Presenter {

    /**
     * Holds only the most recent subscription, because each method overwrites it before handing it
     * to collectSubscribes. Being lateinit, reading it before the first assignment would throw,
     * but every method here assigns it first.
     */
    private lateinit var commitSubscription: Subscription
    override fun getQaList(page: Int, pageSize: Int) {
        commitSubscription = repository.getQaList(page, pageSize)
                .subscribe(object : BaseSubscriber<Qa?>(iView) {
                    override fun onNext(t: Qa?) {
                        // A null list result is passed to the view unchanged, unlike the two
                        // create methods below.
                        iView.onGetQaList(t)
                    }
                })

        // Must come after the assignment above, so the subscription passed on is the one just
        // created.
        collectSubscribes(commitSubscription)
    }

    override fun getQaDetail(id: Int) {
        commitSubscription = repository.getQaDetail(id)
                .subscribe(object : BaseSubscriber<QaDetail?>(iView) {
                    override fun onNext(t: QaDetail?) {
                        iView.onGetQaDetail(t)
                    }
                })

        collectSubscribes(commitSubscription)
    }

    override fun getAnswers(id: Int, page: Int, pageSize: Int) {
        commitSubscription = repository.getAnswers(id, page, pageSize)
                .subscribe(object : BaseSubscriber<DAnswer?>(iView) {
                    override fun onNext(t: DAnswer?) {
                        iView.onGetAnswers(t)
                    }
                })

        collectSubscribes(commitSubscription)
    }

    override fun createAnswers(question_id: Int, answer: String) {
        commitSubscription = repository.createAnswers(question_id, answer)
                .subscribe(object : BaseSubscriber<Head?>(iView) {
                    override fun onNext(t: Head?) {
                        // Null responses are dropped, so onCreateAnswers only ever receives a
                        // non-null Head.
                        t?.let { iView.onCreateAnswers(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun createQuestions(question: String) {
        commitSubscription = repository.createQuestions(question)
                .subscribe(object : BaseSubscriber<Head?>(iView) {
                    override fun onNext(t: Head?) {
                        // As with answers, onCreateQuestions is skipped when the response is null.
                        t?.let { iView.onCreateQuestions(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

}
