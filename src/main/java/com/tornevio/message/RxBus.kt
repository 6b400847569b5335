/*
 * A process-wide event bus: send pushes any object into a PublishSubject, and each toObservable
 * subscriber receives only the events sent after it subscribed.
 */
package com.tornevio.message

import rx.Observable
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject

class RxBus private constructor() {

    /**
     * Wrapping the subject in SerializedSubject lets send be called from several threads without
     * breaking the observer contract.
     */
    private val _bus = SerializedSubject(PublishSubject.create<Any>())

    fun send(o: Any) {
        _bus.onNext(o)
    }

    fun toObservable(): Observable<Any> {
        return _bus
    }

    companion object {
        @Volatile
        private var mDefaultInstance: RxBus? = null

        val default: RxBus?
            get() {
                // Double-checked locking creates one instance lazily, and @Volatile makes the
                // finished instance visible to other threads.
                if (mDefaultInstance == null) {
                    synchronized(RxBus::class.java) {
                        if (mDefaultInstance == null) {
                            mDefaultInstance = RxBus()
                        }
                    }
                }
                return mDefaultInstance
            }
    }
}
