/*
 * Base screen for the creator edit pages. It gives each subclass a ReleasePresenter through Dagger
 * and supplies empty ReleaseContract.IView callbacks, so a subclass overrides only the results it
 * handles.
 */
package com.tornevio.ui.creator.edit

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Head

import javax.inject.Inject

abstract class BaseEditActivity : BaseActivity(), ReleaseContract.IView {
    @Inject
    lateinit var presenter: ReleasePresenter

    /**
     * Builds the release component from the shared activity component and a ReleaseModel holding
     * this view, then fills presenter. The presenter cannot be used until this has run.
     */
    override fun inject(baseActivityComponent: BaseActivityComponent) {
        DaggerReleaseComponent.builder().baseActivityComponent(baseActivityComponent)
                .releaseModel(ReleaseModel(this))
                .build()
                .inject(this)
    }

    override fun onUploadImg(picUrl: String?) {

    }

    override fun onCreateNews(head: Head) {

    }

    override fun onCreateVideos(head: Head) {

    }

    override fun onCreateArticles(head: Head) {

    }

    override fun onCreateQuestions(head: Head) {

    }

    override fun onCreateEssays(head: Head) {

    }

    override fun onUploadProgress(info: UploadFileInfo?, uploadedSize: Long, totalSize: Long) {

    }

    override fun onUploadVideo(success: Boolean, videoUrl: String?) {

    }
}
