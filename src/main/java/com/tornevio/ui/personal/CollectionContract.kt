/*
 * Defines the contracts between the collection screen's layers. Repository returns an RxJava
 * Observable for each paged query and for a like change. Presenter exposes the same calls with no
 * return value. IView receives each result through a matching onGet or onSet callback.
 */
package com.tornevio.ui.personal

import com.tornevio.base.BaseIView
import com.tornevio.entity.Collection
import com.tornevio.entity.Download
import com.tornevio.entity.Head
import com.tornevio.entity.Likes
import com.tornevio.entity.MyComment

import rx.Observable

interface CollectionContract {
    interface Repository {
        fun getCollects(page: Int, pageSize: Int):Observable<Collection>
        fun getLikes(page: Int, pageSize: Int):Observable<Likes>
        /**
         * Comments come back as a plain list, while the other queries return wrapper entities.
         */
        fun getComment(page: Int, pageSize: Int):Observable<List<MyComment>>
        fun getDownload(page: Int, pageSize: Int):Observable<Download>
        fun setArticlesLike(articleId: Int,state: Int):Observable<Head>
    }

    interface Presenter{
        fun getCollects(page: Int, pageSize: Int)
        fun getLikes(page: Int, pageSize: Int)
        fun getComment(page: Int, pageSize: Int)
        fun getDownload(page: Int, pageSize: Int)
        fun setArticlesLike(articleId: Int,state: Int)
    }

    interface IView :BaseIView{
        fun onGetCollects(collection: Collection)
        fun onGetLikes(likes: Likes)
        fun onGetComment(myComments: List<MyComment>)
        fun onGetDownload(download: Download)
        fun onSetArticlesLike(head: Head)
    }
}
