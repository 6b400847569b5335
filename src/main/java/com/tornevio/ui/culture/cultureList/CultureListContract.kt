/*
 * MVP contract for the culture screens. The presenter's methods return nothing and only start
 * requests. The repository hands back Observables. Results reach the view through its callbacks,
 * whose argument types match what the repository emits.
 */
package com.tornevio.ui.culture.cultureList

import com.tornevio.base.BaseIView
import com.tornevio.entity.Columns
import com.tornevio.entity.Culture
import com.tornevio.entity.CultureBasics
import com.tornevio.entity.CultureInform
import com.tornevio.entity.Head
import com.tornevio.entity.TerracesItem

import rx.Observable

interface CultureListContract {
    interface IView : BaseIView {
        /*
        * 精选专辑
        * **/
        fun onGetRecommend(culture: Culture)
        /*
        * 专区频道
        * **/
        fun onGetTerraces(terraces: List<TerracesItem>?)
        /*
       * 全部专栏
       * **/
        fun onCultureList(culture: Culture)
        /*
        * 专栏详情基本信息
        * **/
        fun onGetCultureBasics(cultureBasics: CultureBasics)
        /*
       * 专栏简介
       * **/
        fun onGetCultureInform(cultureInform: CultureInform)
        /*
       * 热门列表
       * **/
        fun onGetHotList(columns: Columns)
        /*
       * 关注
       * **/
        fun onAttention(head: Head)
    }

    /**
     * Each method returns an Observable of the value the matching view callback takes, e.g.
     * getCultureBasics gives the CultureBasics that onGetCultureBasics receives.
     */
    interface Repository {
        fun getRecommend(): Observable<Culture>
        fun getTerraces(): Observable<List<TerracesItem>>
        fun getCultureList(id: Int, page: Int, pageSize: Int): Observable<Culture>
        fun getCultureBasics(id: Int): Observable<CultureBasics>
        fun getCultureInform(id: Int): Observable<CultureInform>
        fun getHotList(cid: Int, page: Int, pageSize: Int): Observable<Columns>
        /**
         * focus and state go through as given, and the Head it emits is what onAttention receives.
         */
        fun attention(focus: Int, state: Int): Observable<Head>
    }

    /**
     * Mirrors Repository's parameters one to one, so a presenter can forward arguments unchanged.
     */
    interface Presenter {
        fun getRecommend()
        fun getTerraces()
        fun getCultureList(id: Int, page: Int, pageSize: Int)
        fun getCultureBasics(id: Int)
        fun getCultureInform(id: Int)
        fun getHotList(cid: Int, page: Int, pageSize: Int)
        fun attention(focus: Int, state: Int)
    }
}
