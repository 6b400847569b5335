/*
 * Acts as the presenter for a list of shows. It turns view requests for show lists, details,
 * comments and new posts into repository calls, and hands each result back to the view through
 * `iView`. It also uploads images and videos with the VOD upload client. The first upload fetches
 * upload credentials once and caches them in fields. Each later upload reuses those credentials. A
 * single shared callback builds the public URL of the uploaded file and reports it to the view as
 * either an image or a video result, according to `isVideo`.
 */
package com.tornevio.ui.find.show

import android.content.Context
import android.util.Log

import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.entity.OssToken
import com.tornevio.entity.ShowDetail
import com.tornevio.entity.Shows

import java.io.File

import rx.Subscription

class ShowListPresenter(
        val iView: ShowListContract.IView,
        val repository: ShowListContract.Repository) : BaseFragmentPresenter(), ShowListContract.Presenter {

    /**
     * Holds only the latest subscription, because each request reassigns it. Every subscription is
     * also passed to `collectSubscribes`, which is what keeps track of them all.
     */
    private lateinit var commitSubscription: Subscription

    /**
     * Created lazily because it needs a `Context`. It is then reused for every later upload by
     * this presenter.
     */
    private var uploader: VODUploadClientImpl? = null

    /**
     * Set by `uploadImg` or `uploadVideo` before the upload starts, and read only in `callback`
     * when the upload finishes. This means the most recent request decides which view method gets
     * the result.
     */
    private var isVideo = false

    private var accessKeyId = ""

    private var accessKeySecret = ""

    private var endpoint = ""

    private var bucket = ""

    private var url = ""

    /**
     * Object key chosen in `upload` and reused by `onUploadSucceed` to build `url`. It must
     * therefore stay unchanged until that upload reports back.
     */
    private var videoName = ""

    /**
     * One callback instance serves every upload. It reaches the view only on failure, success and
     * progress, and leaves the other events empty.
     */
    private val callback = object : VODUploadCallback() {
        override fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {
            // On failure the view gets `null` instead of a URL, with `false` added for videos.
            if (isVideo) iView.onUploadVideo(false, null)
            else iView.onUploadImg(null)
        }

        override fun onUploadRetry(code: String?, message: String?) {

        }

        override fun onUploadStarted(info: UploadFileInfo?) {

        }

        override fun onUploadTokenExpired() {

        }

        override fun onUploadRetryResume() {

        }

        override fun onUploadSucceed(info: UploadFileInfo?) {
            // The host is the bucket name followed by the endpoint and the fixed domain, and the
            // path is the generated object key.
            url = "http://$bucket.$endpoint.aliyuncs.com/$videoName"
            if (isVideo) iView.onUploadVideo(true, url)
            else iView.onUploadImg(url)
        }

        override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {
            iView.onUploadProgress(info, uploadedSize, totalSize)
        }

    }

    override fun getShows(page: Int, pageSize: Int, sort: Int) {
        commitSubscription = repository.getShows(page, pageSize, sort)
                .subscribe(object : BaseSubscriber<Shows>(iView) {

                    override fun onNext(t: Shows?) {
                        iView.onGetShows(t)
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getDetail(id: Int) {
        commitSubscription = repository.getDetail(id)
                .subscribe(object : BaseSubscriber<ShowDetail>(iView) {

                    override fun onNext(t: ShowDetail?) {
                        iView.onGetDetail(t)
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun getComments(id: Int, page: Int, pageSize: Int) {
        commitSubscription = repository.getComments(id, page, pageSize)
                .subscribe(object : BaseSubscriber<Comments>(iView) {

                    override fun onNext(t: Comments?) {
                        iView.onGetComments(t)
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun createComments(id: Int, comment: String, target: Int) {
        commitSubscription = repository.createComments(id, comment, target)
                .subscribe(object : BaseSubscriber<Head>(iView) {

                    override fun onNext(t: Head?) {
                        // A `null` response body is dropped, so the view is not notified at all in
                        // that case.
                        t?.let { iView.onCreateComments(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun uploadImg(context: Context, path: String) {
        // This must be set before `getOssToken`, since `callback` reads it only when the upload
        // ends.
        isVideo = false
        getOssToken(context, File(path))
    }

    private fun upload(context: Context, file: File) {
        if (uploader == null) uploader = VODUploadClientImpl(context)
        Log.e("xcc", "android_upload_" + System.currentTimeMillis() + "_" + file.getName())
        // The key combines the current time in milliseconds with the original file name. Two
        // uploads of the same file within one millisecond would therefore get the same key.
        videoName = "android_upload_" + System.currentTimeMillis() + "_" + file.getName()
        // Re-initialised with the cached credentials and the shared callback on every upload,
        // before the file is queued and started.
        uploader!!.init(accessKeyId, accessKeySecret, callback)
        // The endpoint host, bucket and generated key given here must match the parts
        // `onUploadSucceed` uses to build `url`.
        uploader!!.addFile(file.path, "http://$endpoint.aliyuncs.com", bucket, videoName)
        uploader!!.start()
    }

    override fun createShow(title: String, content: String, pic1: String?, pic2: String?, pic3: String?, videoUrl: String?) {
        commitSubscription = repository.createShow(title, content, pic1, pic2, pic3, videoUrl)
                .subscribe(object : BaseSubscriber<Head>(iView) {

                    override fun onNext(t: Head?) {
                        // A `null` body is ignored, just as in `createComments`.
                        t?.let { iView.onCreateShow(it) }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    // Credentials are fetched once and reused for later uploads
    private fun getOssToken(context: Context, file: File) {
        // An empty key id means this presenter has not yet stored a token, so only that case goes
        // to the network.
        if (accessKeyId.isNotEmpty()) {
            if (uploader == null) uploader = VODUploadClientImpl(context)
            upload(context, file)
        } else {
            commitSubscription = repository.getOssToken()
                    .subscribe(object : BaseSubscriber<OssToken>(iView) {

                        override fun onNext(t: OssToken?) {
                            // If the token body is `null`, nothing is uploaded and the view gets
                            // no upload callback.
                            t?.let {
                                accessKeyId = it.accessKeyId
                                accessKeySecret = it.accessKeySecret
                                endpoint = it.endpoint
                                bucket = it.bucket

                                if (uploader == null) uploader = VODUploadClientImpl(context)

                                upload(context, file)
                            }
                        }
                    })
            collectSubscribes(commitSubscription)
        }
    }

    override fun uploadVideo(context: Context, file: File) {
        isVideo = true
        getOssToken(context, file)
    }
}
