package com.tornevio.ui.login

import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Common
import com.tornevio.entity.Head
import com.tornevio.entity.UserToken
import com.tornevio.entity.Values
import com.tornevio.utils.log.CLog

import rx.Subscription

/**
 * Turns each user action into a repository call and subscribes with a BaseSubscriber given the
 * view, then forwards the emitted entity to the matching iView callback. Every Subscription is
 * passed to collectSubscribes, so the base presenter keeps each one. Four handlers drop a null
 * result before calling the view; register and getInviteCode take non-null values.
 */
class LoginPresenter(val iview: LoginContract.iView, val repository: LoginContract.repository) : BaseFragmentPresenter(),LoginContract.present{

    /**
     * Overwritten by every request, so it refers only to the latest one; as lateinit, reading it
     * before any request throws.
     */
    private lateinit var commitSubscription: Subscription

    override fun register(mobile: String, vCode: String) {
        // Only onNext is overridden here; other events follow BaseSubscriber, which receives
        // iview.
        commitSubscription = repository.register(mobile,vCode).subscribe(object : BaseSubscriber<Common>(iview){
            override fun onNext(t: Common) {
                iview.onRegister(t)
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun getVCode(mobile: String) {
        commitSubscription = repository.getVCode(mobile).subscribe(object : BaseSubscriber<Head>(iview){
            override fun onNext(t: Head?) {
                CLog.d("验证码信息$t")
                // A null Head is still logged above but never forwarded, so the view gets no
                // callback for it.
                if (t!=null){
                    iview.onRequestCode(t)
                }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun invitationCode(mobile: String, vCode: String) {
        commitSubscription = repository.invitationCode(mobile,vCode).subscribe(object : BaseSubscriber<Common>(iview){
            override fun onNext(t: Common?) {
                if (t!=null){
                    iview.onInvitationCode(t)
                }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun setPassword(mobile: String, password: String) {
        commitSubscription = repository.setPassword(mobile,password).subscribe(object : BaseSubscriber<Common>(iview){
            override fun onNext(t: Common?) {
                if (t!=null){
                    iview.onSetPassword(t)
                }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun login(mobile: String, password: String) {
        commitSubscription = repository.login(mobile,password).subscribe(object : BaseSubscriber<UserToken>(iview){
            override fun onNext(t: UserToken?) {
                if (t!=null){
                    iview.onLogin(t)
                }
            }
        })
        collectSubscribes(commitSubscription)
    }

    override fun getInviteCode() {
        commitSubscription = repository.getInviteCode().subscribe(object : BaseSubscriber<Values>(iview){
            override fun onNext(t: Values) {
                // Only the values string of the entity reaches the view.
                iview.onInviteCode(t.values)
            }
        })
        collectSubscribes(commitSubscription)
    }


}
