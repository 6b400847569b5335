/*
 * Fetches the live message and the recent-video list from the repository and passes each result to
 * the view. A timer can also re-fetch the live message on a fixed period. Each fetch subscribes
 * with a BaseSubscriber bound to the view and hands its subscription to collectSubscribes. The
 * polling timer is kept apart in pollingSubscription and ends only through stopPolling.
 */
package com.tornevio.ui.video.live

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Columns
import com.tornevio.entity.Live
import rx.Observable
import rx.Subscription
import rx.functions.Action1
import java.util.concurrent.TimeUnit

class LivePresenter(val iView: LiveContract.IView, val repository: LiveContract.Repository
) : BaseFragmentPresenter(), LiveContract.Presenter {

    /**
     * Holds only the latest fetch. Each call overwrites it after the previous subscription was
     * already passed to collectSubscribes.
     */
    private lateinit var commitSubscription: Subscription
    private var pollingSubscription: Subscription? = null
    /**
     * Timer period in seconds. startPolling resets it to 5 just before building the interval,
     * which reads it only at that moment.
     */
    private var pollingTime: Long = 5

    /**
     * Runs the same single fetch as getLiveMsg but leaves pollingTime untouched.
     */
    override fun getLiveMsgForHidden() {
        commitSubscription = repository.getLiveMsg().subscribe(object : BaseSubscriber<Live>(iView) {
            override fun onNext(t: Live?) {
                iView.onGetLiveMsg(t)
            }
        })
        collectSubscribes(commitSubscription)
    }
    
    override fun getLiveMsg() {
        commitSubscription = repository.getLiveMsg().subscribe(object : BaseSubscriber<Live>(iView) {
            override fun onNext(t: Live?) {
                iView.onGetLiveMsg(t)
            }
        })
        collectSubscribes(commitSubscription)
        pollingTime *= 2
    }

    override fun getRecentVideo(id: Int, page: Int, pageSize: Int) {
        commitSubscription = repository.getRecentVideo(id,page,pageSize).subscribe(object : BaseSubscriber<Columns>(iView) {
            override fun onNext(t: Columns?) {
                t?.let { iView.onGetRecentVideo(it) }
            }
        })
        collectSubscribes(commitSubscription)
    }
    
    fun startPolling(){
        pollingTime = 5
        // Polling is already running
        if (pollingSubscription?.isUnsubscribed==false) return 
        // Emits at once (initial delay 0), then every pollingTime seconds, and each tick calls
        // getLiveMsg. The empty subscribe is what starts the timer.
        pollingSubscription = Observable.interval(0, pollingTime, TimeUnit.SECONDS).doOnNext(object :Action1<Long>{
            override fun call(t: Long?) {
                getLiveMsg()
            }
        }).subscribe()
    }

    fun stopPolling(){
        // A null or already-ended timer is left alone. Once it has ended, the guard in
        // startPolling sees isUnsubscribed as true and lets a new timer be built.
        if (pollingSubscription?.isUnsubscribed == false) pollingSubscription?.unsubscribe()
    }

}
