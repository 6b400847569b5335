/*
 * Connects the mine screen's view to its repository. Each presenter method except uploadHeadImg
 * starts a repository Observable and subscribes with a BaseSubscriber built on the view. Its
 * onNext forwards the result to the matching IView callback. The returned Subscription is handed
 * to collectSubscribes from the base presenter, except for logout. Uploading the head image goes
 * straight through OkGo instead of the repository. It reads the saved token itself and reports a
 * plain success flag to the view.
 */
package com.tornevio.ui.mine

import com.tornevio.BlueBookLifeApplication
import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Head
import com.tornevio.entity.UserDetail
import com.tornevio.util.Config
import com.tornevio.util.SPUtils
import com.tornevio.util.Utils
import com.lzy.okgo.OkGo
import com.lzy.okgo.convert.StringConvert
import com.lzy.okgo.model.Response
import com.lzy.okrx.adapter.ObservableResponse
import java.io.File
import rx.Observer
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class MinePresenter(val iView: MineContract.IView, val repository: MineContract.Repository) :
        BaseFragmentPresenter(), MineContract.Presenter {

    /**
     * Holds only the latest subscription. Each call overwrites it and passes it to
     * collectSubscribes right away, so earlier values are not read again.
     */
    private lateinit var subscription: Subscription

    /**
     * 获取用户信息
     */
    override fun getUserDetail() {
        subscription = repository.requestUserDetail()
                .subscribe(object : BaseSubscriber<UserDetail?>(iView) {
                    override fun onNext(t: UserDetail?) {
                        // The non-null assertion throws if the stream emits null, even though the
                        // item type allows null.
                        iView.onUserDetail(t!!)
                    }

                    override fun onCompleted() {
                    }
                })
        collectSubscribes(subscription)
    }


    /**
     * 编辑个人信息
     */
    override fun editMsg(type: Int, info: String) {
        subscription = repository.editMsg(type, info).subscribe(object : BaseSubscriber<Head?>(iView) {
            override fun onNext(t: Head?) {
                // The type sent with the request is echoed to the view together with the server's
                // Head reply.
                iView.onEditMsg(type, t!!)
            }

            override fun onCompleted() {
            }

        })

        collectSubscribes(subscription)
    }

    override fun editEmail(mail: String) {
        subscription = repository.editEmail(mail).subscribe(object:BaseSubscriber<Head?>(iView){
            override fun onNext(t: Head?) {
                iView.onEditEmail(t!!)
            }

            override fun onCompleted() {

            }

        })
        collectSubscribes(subscription)
    }

    override fun logout() {
        // The result is not read: success or failure, the view logs out once the request is done.
        repository.logout().subscribe({ iView.onLogout() }, { iView.onLogout() })
    }

    override fun uploadHeadImg(path: String) {
        val context = Utils.getContext() as BlueBookLifeApplication
        // Reads the token saved under Config.TOKEN. The header below casts it to String, and that
        // cast throws if another type was stored.
        val token = SPUtils.get(context, Config.TOKEN, "")
        // Posts the file as the picture parameter with a Bearer Authorization header, and tags the
        // request with this presenter. The body is converted to a String and delivered on the main
        // thread.
        OkGo.post<String>(Config.BASE_API_URL + "app/v1/users/edit/photo")
                .tag(this)
                .headers("Authorization", "Bearer " + (token as String))
                .params("picture", File(path))
                .converter(StringConvert())
                .adapt(ObservableResponse<String>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Response<String>> {
                    // Any failure in the request or conversion is reported to the view as false.
                    override fun onError(e: Throwable?) {
                        iView.onUploadHeadImg(false)
                    }

                    override fun onNext(t: Response<String>?) {
                        // The view receives the response's isSuccessful flag, and the body string
                        // is never read.
                        iView.onUploadHeadImg(t!!.isSuccessful)
                    }

                    override fun onCompleted() {
                    }

                })
    }


}
