/*
 * Model-view-presenter contract for the publishing screens. Views call a Presenter, which fetches
 * data through a Repository that returns RxJava Observables, and results come back through IView
 * callbacks. Each create operation appears at all three levels: the repository yields a Head, and
 * the view receives it in the matching onCreate callback.
 */
package com.tornevio.ui.creator.edit

import android.content.Context
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.base.BaseIView
import com.tornevio.entity.Head
import com.tornevio.entity.OssToken
import java.io.File
import rx.Observable

interface ReleaseContract {

    interface IView: BaseIView{
        /**
         * Both uploadImg overloads report here. EditVideoActivity treats a null or empty URL as a
         * failed upload.
         */
        fun onUploadImg(picUrl: String?)
        fun onUploadVideo(success: Boolean, videoUrl: String?)
        fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long)
        fun onCreateArticles(head: Head)
        fun onCreateNews(head: Head)
        fun onCreateEssays(head: Head)
        fun onCreateQuestions(head: Head)
        fun onCreateVideos(head: Head)
    }

    interface Presenter{
        fun uploadImg(context: Context, path: String)
        fun uploadImg(context: Context, file: File)
        fun uploadVideo(context: Context, file: File)
        fun createArticles(title: String, content: String)
        /**
         * The picture slots are nullable, so a news post can carry up to three pictures or none.
         */
        fun createNews(content: String, pic1: String?, pic2: String?, pic3: String?)
        fun createEssays(title: String, content: String)
        fun createQuestions(title: String, content: String)
        fun createVideos(title: String, cover: String, video_url: String)
    }

    interface Repository{
        fun getOssToken(): Observable<OssToken>
        fun createArticles(title: String, content: String): Observable<Head>
        fun createNews(content: String, pic1: String?, pic2: String?, pic3: String?): Observable<Head>
        fun createEssays(title: String, content: String): Observable<Head>
        fun createQuestions(title: String, content: String): Observable<Head>
        fun createVideos(title: String, cover: String, video_url: String): Observable<Head>
    }
}
