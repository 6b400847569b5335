/*
 * Connects each HotContract.Repository stream to the matching HotContract.IView callback. Every
 * method subscribes to one repository Observable with a BaseSubscriber built on the view. Each
 * non-null item is forwarded to the view's callback. The resulting Subscription is then passed to
 * collectSubscribes from BaseFragmentPresenter. This class sets no schedulers, so calls run on
 * whatever threads the repository's Observables use.
 */
package com.tornevio.ui.home.hot

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.BannerData
import com.tornevio.entity.Columns
import com.tornevio.entity.Find
import com.tornevio.entity.Hot
import com.tornevio.entity.HotNews
import com.tornevio.entity.Index
import rx.Subscription

class HotPresenter(val iView: HotContract.IView, val repository: HotContract.Repository) : BaseFragmentPresenter(), HotContract.Presenter {

    /**
     * Holds only the most recent subscription; each call overwrites it after the previous one has
     * been handed to collectSubscribes.
     */
    private lateinit var commitSubscription: Subscription
    override fun getIndex() {
        commitSubscription = repository.getIndex().subscribe(object : BaseSubscriber<MutableList<Index>>(iView) {
            override fun onNext(t: MutableList<Index>?) {
                // A null item is dropped, so the view gets no callback for it; the same holds in
                // every method below.
                t?.let { iView.onIndex(it) }
            }

        })
        collectSubscribes(commitSubscription)
    }

    override fun getHotList(cid: Int, page: Int, pageSize: Int) {
        // Each call starts a new subscription, so load-more and refresh requests can be in flight
        // at the same time.
        commitSubscription = repository.getHotList(cid, page, pageSize)
                .subscribe(object : BaseSubscriber<Columns>(iView) {
                    override fun onNext(t: Columns?) {
                        t?.let { iView.onGetHotList(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getFirstHotList(cid: Int, size: Int, number: Int) {
        commitSubscription = repository.getFirstHotList(cid, size)
                .subscribe(object : BaseSubscriber<MutableList<Hot>>(iView) {
                    override fun onNext(t: MutableList<Hot>?) {
                        // number is captured from the caller and passed unchanged to the view with
                        // the list.
                        t?.let { iView.onGetFirstHotList(it, number) }
                    }

                })
        collectSubscribes(commitSubscription)
    }

    override fun getBanner() {
        commitSubscription = repository.getBanner()
                .subscribe(object : BaseSubscriber<BannerData>(iView) {
                    override fun onNext(t: BannerData?) {
                        t?.let { iView.onGetBanner(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getDiscover() {
        commitSubscription = repository.getDiscover()
                .subscribe(object : BaseSubscriber<MutableList<Find>>(iView) {
                    override fun onNext(t: MutableList<Find>?) {
                        t?.let { iView.onDiscover(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getHotNews() {
        commitSubscription = repository.getHotNews()
                .subscribe(object : BaseSubscriber<MutableList<HotNews>>(iView) {
                    override fun onNext(t: MutableList<HotNews>?) {
                        t?.let { iView.onGetHotNews(it) }
                    }

                })
        collectSubscribes(commitSubscription)
    }

    override fun getHasEssays() {
        commitSubscription = repository.getHasEssays()
                .subscribe(object : BaseSubscriber<Boolean>(iView) {
                    override fun onNext(t: Boolean?) {
                        // The Boolean is nullable here because of the subscriber's signature; only
                        // a non-null value reaches onGetHasEssays.
                        t?.let { iView.onGetHasEssays(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

}
