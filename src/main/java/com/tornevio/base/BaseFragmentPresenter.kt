/*
 * Presenter base that gathers RxJava subscriptions into one CompositeSubscription, so that destroy
 * cancels them all together.
 */
package com.tornevio.base

import rx.Subscription
import rx.subscriptions.CompositeSubscription

abstract class BaseFragmentPresenter : BasePresenter {
    protected var subs: CompositeSubscription = CompositeSubscription()

    protected fun collectSubscribes(sub: Subscription) {
        subs.add(sub)
    }

    protected fun isSubscribed(sub: Subscription?): Boolean {
        return sub != null && !sub.isUnsubscribed
    }

    protected fun unsubscribe(sub: Subscription) {
        if (isSubscribed(sub)) sub.unsubscribe()
    }

    /**
     * Once unsubscribed, the composite stays that way and unsubscribes anything collected later
     * right away.
     */
    override fun destroy() {
        if (!subs.isUnsubscribed) {
            subs.unsubscribe()
        }
    }
}
