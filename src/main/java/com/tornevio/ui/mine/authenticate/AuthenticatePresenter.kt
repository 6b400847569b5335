/*
 * Performs the authentication screen's network work and reports each result to the view. Card
 * photos are posted directly with OkGo as a form carrying the state and the file, without going
 * through the repository. The final submission and the profession list go through the repository's
 * Observables with BaseSubscriber. Only the repository subscriptions are passed to
 * collectSubscribes.
 */
package com.tornevio.ui.mine.authenticate

import com.tornevio.BlueBookLifeApplication
import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.convert.UploadImageConvert
import com.tornevio.entity.Head
import com.tornevio.entity.Professions
import com.tornevio.entity.RealNameAuth
import com.tornevio.entity.UploadImage
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.util.Utils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okrx.adapter.ObservableResponse
import java.io.File
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 认证 Authenticate Activity 用来接收 接口数据
 */
class AuthenticatePresenter(val iView:AuthenticateContract.IView, val repository: AuthenticateContract.Repository):
        BaseFragmentPresenter(), AuthenticateContract.Presenter{
    private lateinit var commitSubscription: Subscription

    /**
     * The token is read from preferences on every call, defaulting to empty, and is sent as a
     * Bearer Authorization header. The state goes to the server and is passed back unchanged to
     * the view in both callbacks.
     */
    override fun updateIdCard(state: Int, path: String) {
        val blueBookLifeApplication = Utils.getContext() as BlueBookLifeApplication
        val token = SPUtils.get(blueBookLifeApplication, Config.TOKEN, "") as String
        OkGo.post<UploadImage>(Config.BASE_API_URL + "app/v1/users/authenticate/card")
                .tag(this)
                .headers("Authorization", "Bearer " + token)
                .params("state", state)
                .params("picture", File(path))
                .converter(UploadImageConvert())
                .adapt(ObservableResponse())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<UploadImage>> {
                    // observeOn puts these callbacks on the Android main thread, so the view can
                    // update its widgets. An error reaches the view as a null uploadImage, which
                    // the activity shows as a failed upload.
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        iView.onUpdateIdCard(state, null)
                    }

                    override fun onNext(t: Response<UploadImage>?) {
                        iView.onUpdateIdCard(state, t!!.body())
                    }
                })
    }

    override fun uploadRealNameAuth(realNameAuth: RealNameAuth) {
        // getProfessions reassigns this same field. Each subscription is also handed to
        // collectSubscribes, and only onNext is overridden, so every other callback is left to
        // BaseSubscriber.
        commitSubscription = repository.uploadRealNameAuth(realNameAuth)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(t: Head?) {
                        iView.uploadResponse(t!!)
                    }
                })
        collectSubscribes(commitSubscription)
    }
    override fun getProfessions() {
        commitSubscription = repository.getProfessions()
                .subscribe(object : BaseSubscriber<List<Professions>>(iView) {
                    override fun onNext(t: List<Professions>?) {
                        iView.onGetProfessions(t!!)
                    }
                })
        collectSubscribes(commitSubscription)
    }


}
