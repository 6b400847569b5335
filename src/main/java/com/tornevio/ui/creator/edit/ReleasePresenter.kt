/*
 * Publishes five kinds of post through the repository and uploads images or videos with the
 * Alibaba VOD upload client, reporting each result to the view. Each create method subscribes to a
 * repository observable, forwards a non-null Head to the matching view callback and hands the
 * subscription to collectSubscribes. An upload goes through getOssToken, which fetches storage
 * credentials once and reuses them afterwards. It then calls upload, which queues the file under a
 * timestamped object name and starts the client. The shared callback turns a finished upload into
 * a URL and reports it to the view as a video or an image, so isVideo must be set before
 * getOssToken runs.
 */
package com.tornevio.ui.creator.edit

import android.content.Context
import android.util.Log

import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.base.BaseFragmentPresenter
import com.tornevio.base.BaseSubscriber
import com.tornevio.entity.Head
import com.tornevio.entity.OssToken

import java.io.File

import rx.Subscription

class ReleasePresenter(val iView: ReleaseContract.IView,
                       val repository: ReleaseContract.Repository) : BaseFragmentPresenter(), ReleaseContract.Presenter {


    /**
     * Every request overwrites this field, so it holds only the latest subscription; each one is
     * also passed to collectSubscribes.
     */
    private lateinit var commitSubscription: Subscription
    /**
     * Set by uploadImg or uploadVideo and read when the file is queued: a video's object name is
     * kept in videoName, and a finished upload under that name is routed as the video.
     */
    private var isVideo = false

    /**
     * Up to three picture URLs may be null; a null Head produces no view callback, as in the other
     * create methods.
     */
    override fun createNews(content: String, pic1: String?, pic2: String?, pic3: String?) {
        commitSubscription = repository.createNews(content, pic1, pic2, pic3)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(t: Head?) {
                        if (t != null) {
                            iView.onCreateNews(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun createArticles(title: String, content: String) {
        commitSubscription = repository.createArticles(title, content)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(t: Head?) {
                        if (t != null) {
                            iView.onCreateArticles(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun createQuestions(title: String, content: String) {
        commitSubscription = repository.createQuestions(title, content)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(t: Head?) {
                        if (t != null) {
                            iView.onCreateQuestions(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun createEssays(title: String, content: String) {
        commitSubscription = repository.createEssays(title, content)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(t: Head?) {
                        if (t != null) {
                            iView.onCreateEssays(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    override fun createVideos(title: String, cover: String, video_url: String) {
        commitSubscription = repository.createVideos(title, cover, video_url)
                .subscribe(object : BaseSubscriber<Head>(iView) {
                    override fun onNext(t: Head?) {
                        if (t != null) {
                            iView.onCreateVideos(t)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    /**
     * Wraps the path in a File and follows the same route as the File overload.
     */
    override fun uploadImg(context: Context, path: String) {
        isVideo = false
        getOssToken(context, File(path))
    }

    override fun uploadImg(context: Context, file: File) {
        isVideo = false
        getOssToken(context, file)
    }


    /**
     * Created lazily and kept for later uploads, but upload re-initialises it with the current
     * credentials each time.
     */
    internal var uploader: VODUploadClientImpl? = null

    /**
     * Filled from the OssToken response; endpoint and bucket also form the upload address and the
     * result URL.
     */
    internal var accessKeyId = ""
    internal var accessKeySecret = ""
    internal var endpoint = ""
    internal var bucket = ""
    private var url = ""
    /**
     * Object name of the most recent video upload; finished uploads are compared against it.
     */
    private var videoName = ""


    private val callback = object : VODUploadCallback() {
        override fun onUploadTokenExpired() {
        }

        override fun onUploadRetry(code: String?, message: String?) {

        }

        override fun onUploadRetryResume() {

        }

        override fun onUploadStarted(info: UploadFileInfo?) {

        }

        // Progress is forwarded unchanged for images and videos alike.
        override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {
            iView.onUploadProgress(info, uploadedSize, totalSize)
        }

        override fun onUploadSucceed(info: UploadFileInfo?) {
            url = "http://" + bucket + "." + endpoint + ".aliyuncs.com/" + info!!.`object`
            Log.e("xcc", "url： " + url)
            // Matching on the finished object's name, rather than reading isVideo, ties the result
            // to the file that completed.
            if (info.`object` == videoName)
                iView.onUploadVideo(true, url)
            else
                iView.onUploadImg(url)
        }

        // If info is null the comparison fails and the failure is reported as an image.
        override fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {
            if (info?.`object` == videoName)
                iView.onUploadVideo(false, null)
            else
                iView.onUploadImg(null)
        }


    }

    internal fun upload(context: Context, file: File) {
        if (uploader == null) {
            uploader = VODUploadClientImpl(context)
        }

        // For file "clip.mp4" at millisecond 123 the name is "android_upload_123_clip.mp4"; the
        // timestamp keeps repeated uploads of one file apart.
        val name = "android_upload_" + System.currentTimeMillis() + "_" + file.name
        if (isVideo) videoName = name
        //上传
        uploader!!.init(accessKeyId, accessKeySecret, callback)
        uploader!!.addFile(file.path, "http://$endpoint.aliyuncs.com",
                bucket, name)
        uploader!!.start()
    }

    /**
     * Once a token response has filled accessKeyId, later uploads go straight to upload without
     * another request.
     */
    private fun getOssToken(context: Context, file: File){
        if (accessKeyId.isNotEmpty()) {
            if (uploader == null) {
                uploader = VODUploadClientImpl(context)
            }
            upload(context, file)
            return
        }
        // If onNext receives null, nothing is uploaded and the view gets no upload callback.
        commitSubscription = repository.getOssToken()
                .subscribe(object : BaseSubscriber<OssToken>(iView) {
                    override fun onNext(t: OssToken?) {
                        if (t != null) {
                            accessKeyId = t.accessKeyId
                            accessKeySecret = t.accessKeySecret
                            endpoint = t.endpoint
                            bucket = t.bucket
                            if (uploader == null) {
                                uploader = VODUploadClientImpl(context)
                            }
                            upload(context, file)
                        }
                    }
                })
        collectSubscribes(commitSubscription)
    }

    /**
     * isVideo is set first so that upload records the object name in videoName.
     */
    override fun uploadVideo(context: Context, file: File) {
        isVideo = true
        getOssToken(context, file)
    }
}
