/*
 * Groups the search screen's MVP roles: the repository returns observables, the presenter starts
 * the requests, and the view receives hot news, history lists or search results. Only
 * onGetHistories accepts null, because the history lookup can emit null.
 */
package com.tornevio.ui.search

import com.tornevio.base.BaseIView
import com.tornevio.entity.HistoryItem
import com.tornevio.entity.HotNews
import com.tornevio.entity.SearchResult
import rx.Observable

interface SearchContract {
    interface Repository {
        fun search(keywords: String): Observable<SearchResult>
        fun getHotNews(): Observable<MutableList<HotNews>>
        fun getHistories(): Observable<MutableList<HistoryItem>>
    }

    interface Presenter {
        fun search(keywords: String)
        fun getHotNews()
        fun getHistories()
    }

    interface IView : BaseIView {
        fun onGetHotNews(hotNews: MutableList<HotNews>)
        fun onGetHistories(histories: MutableList<HistoryItem>?)
        fun onSearch(searchResult: SearchResult)
    }
}
