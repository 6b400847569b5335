/*
 * Defines the three layers of the show feature. The repository returns Rx observables for listing
 * shows and comments, fetching an OSS token, creating shows and comments, and reading one show.
 * The presenter offers the same requests as calls with no return value, plus image and video
 * upload. The view receives each result, or upload progress, through a matching on-callback.
 */
package com.tornevio.ui.find.show

import android.content.Context

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.base.BaseIView
import com.tornevio.entity.Comments
import com.tornevio.entity.Head
import com.tornevio.entity.OssToken
import com.tornevio.entity.ShowDetail
import com.tornevio.entity.Shows

import java.io.File

import rx.Observable

interface ShowListContract {
    interface Repository {
        fun getShows(page: Int, pageSize: Int, sort: Int): Observable<Shows>
        fun getComments(id: Int, page: Int, pageSize: Int): Observable<Comments>
        fun getOssToken(): Observable<OssToken>
        /**
         * The three picture URLs and the video URL are nullable, so a show can be created with any
         * of them left out.
         */
        fun createShow(title: String, content: String, pic1: String?, pic2: String?, pic3: String?, videoUrl: String?): Observable<Head>
        fun createComments(id: Int, comment: String, target: Int): Observable<Head>
        fun getDetail(id: Int): Observable<ShowDetail>
    }

    interface Presenter {
        fun getShows(page: Int, pageSize: Int, sort: Int)
        fun getComments(id: Int, page: Int, pageSize: Int)
        fun uploadImg(context: Context, path: String)
        fun uploadVideo(context: Context, file: File)
        fun createShow(title: String, content: String, pic1: String?, pic2: String?, pic3: String?, videoUrl: String?)
        fun createComments(id: Int, comment: String, target: Int)
        fun getDetail(id: Int)
    }

    interface IView : BaseIView {
        /**
         * A nullable result lets the view handle a missing page; ShowListActivity treats null as
         * no new data.
         */
        fun onGetShows(shows: Shows?)
        fun onGetComments(comment: Comments?)
        fun onUploadImg(picUrl: String?)
        fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long)
        fun onUploadVideo(success: Boolean, videoUrl: String?)
        fun onCreateComments(head: Head)
        fun onCreateShow(head: Head)
        fun onGetDetail(showDetail: ShowDetail?)
    }
}
