/*
 * Shows one of three paged lists (collected items, liked items or the user's own comments), chosen
 * by the int argument the fragment was created with. Its pages come from the presenter and are
 * added to the list already held. In onCreate, Dagger injects the presenter with this fragment as
 * its view. Once the view exists, the fragment reads the tab, sets up the refresh layout and
 * adapter, and asks for page 1. Pull-to-refresh starts the lists again and load-more asks for the
 * next page. The presenter's callbacks stop the loader, pass the whole list to the adapter and
 * show or hide the empty hint. Item clicks open an article, a video or a web page.
 */
package com.tornevio.ui.personal

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.entity.Collection
import com.tornevio.entity.CollectionItem
import com.tornevio.entity.Download
import com.tornevio.entity.Head
import com.tornevio.entity.Likes
import com.tornevio.entity.LikesItem
import com.tornevio.entity.MyComment
import com.tornevio.http.ApiException
import com.tornevio.ui.article.ArticleActivity
import com.tornevio.ui.comment.CommentActivity
import com.tornevio.ui.video.player.VideoPlayerActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import javax.inject.Inject

import kotterknife.bindView

class CollectionFragment : BaseFragment(), CollectionContract.IView,
        CollectionAdapter.CollectionAdapterOnClickListener {

    /**
     * Picks which request getData sends and which list the adapter gets. It is read from the
     * arguments in onViewCreated; a value matching none of the three TYPE constants makes getData
     * send nothing.
     */
    var classifyId: Int = 0

    companion object {
        private const val ID = "id"

        /**
         * onViewCreated reads the id back with arguments!!, so a fragment that was not built here
         * and has no arguments throws there.
         */
        fun newInstance(id: Int): CollectionFragment {
            val collectionFragment = CollectionFragment()
            val bundle = Bundle()
            bundle.putInt(ID, id)
            collectionFragment.arguments = bundle
            return collectionFragment
        }
    }

    /**
     * Set by the injection in onCreate, which runs before onViewCreated, so getData can use it.
     */
    @Inject
    lateinit var collectionPresenter: CollectionPresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_collection, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model wraps this fragment as the view, so the presenter's results and errors come
        // back to this instance.
        DaggerCollectionComponent.builder()
                .applicationComponent(getAppComponent())
                .collectionModel(CollectionModel(this))
                .build()
                .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        classifyId = arguments!!.getInt(ID)
        initView()
        // A recreated view gets a new, empty adapter: the lists start again from page 1 with it.
        pageNum = 1
        collectionDatas.clear()
        likesDatas.clear()
        myCommentDatas.clear()
        getData()
    }

    /**
     * These views are looked up on first use, so they may only be touched once onCreateView has
     * returned the layout.
     */
    private val refreshLayout: SmartRefreshLayout by bindView(R.id.fragment_collection_refreshLayout)
    private val recyclerView: RecyclerView by bindView(R.id.fragment_collection_recyclerView)
    private val empty: TextView by bindView(R.id.fragment_collection_empty)

    /**
     * Created in initView; the refresh listener and the click and result callbacks all use it
     * after that.
     */
    lateinit var adapter: CollectionAdapter

    /**
     * Each list holds every page loaded so far. Responses are added to it and never replace it; a
     * refresh or a new view starts it again.
     */
    private val collectionDatas = ArrayList<CollectionItem>()
    private val likesDatas = ArrayList<LikesItem>()
    private val myCommentDatas = ArrayList<MyComment>()
    /**
     * Pages start at 1. Load-more raises this before requesting, so the first request is page 1
     * and the next is page 2; a failed load-more lowers it again.
     */
    private var pageNum = 1
    private var pageSize = 10

    private fun initView() {

        refreshLayout.setEnableOverScrollBounce(false)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setEnableLoadMore(true)//是否启用上拉加载功能（默认：true）

        // Raises the page before the request: after page 1 has loaded, this asks for page 2.
        refreshLayout.setOnLoadMoreListener {
            pageNum++
            getData()
        }
        // Clears all three lists whatever the tab, and redraws the adapter before the new page 1
        // is requested.
        refreshLayout.setOnRefreshListener {
            pageNum = 1
            collectionDatas.clear()
            likesDatas.clear()
            myCommentDatas.clear()
            adapter.notifyDataSetChanged()
            getData()
        }

        // The adapter gets this fragment as its click listener, so row clicks come back through
        // onItemClick and the other listener methods.
        recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = CollectionAdapter(context!!, this)
        recyclerView.adapter = adapter
    }

    private fun getData() {
        // Sends the current pageNum with a fixed pageSize of 10; the reply arrives later through
        // one of the onGet callbacks.
        when (classifyId) {
        // 收藏
            CollectionAdapter.TYPE_COLLECTION -> {
                collectionPresenter.getCollects(pageNum, pageSize)
            }
        // 点赞
            CollectionAdapter.TYPE_LIKE -> {
                collectionPresenter.getLikes(pageNum, pageSize)
            }

        // 评论
            CollectionAdapter.TYPE_COMMENT -> {
                collectionPresenter.getComment(pageNum, pageSize)
            }

        }
    }

    /**
     * Type 1 opens an article and type 2 opens the video player with isLive false. For type 3, id
     * 42 opens a web page at Config.BASE_URL + "#/voice/player?aid=42". Any other type does
     * nothing.
     */
    override fun onItemClick(type: Int, id: Int) {
        when (type) {
            1 -> {
                context!!.startActivity(Intent(context, ArticleActivity::class.java).putExtra("id", id))
            }
            2 -> {
                context!!.startActivity(Intent(context, VideoPlayerActivity::class.java).putExtra("id", id)
                        .putExtra("isLive", false))
            }
            3 -> {
                context!!.startActivity(Intent(context, WebActivity::class.java).putExtra("url",
                        Config.BASE_URL + "#/voice/player?aid=$id"))
            }
        }
    }

    override fun onItemShareClick(id: Int) {

    }

    override fun onFollowCommentClick(id: Int) {
        startActivity(Intent(context, CommentActivity::class.java).putExtra("id", id))
    }

    /**
     * Sends the opposite of the current state: a liked item sends 0 and an unliked one sends 1.
     * The row is redrawn at once, before the request's reply reaches onSetArticlesLike.
     */
    override fun onFollowLikesClick(id: Int, isLike: Boolean, position: Int) {
        if (isLike) {
            collectionPresenter.setArticlesLike(id, 0)
        } else {
            collectionPresenter.setArticlesLike(id, 1)
        }
        adapter.notifyItemChanged(position)
    }

    override fun onSetArticlesLike(head: Head) {

    }
    
    /**
     * 获取收藏返回的数据
     */
    override fun onGetCollects(collection: Collection) {

        // Stops whichever loader started this request; if neither is running, nothing is stopped.
        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }

        // The adapter gets the whole list built so far, so after two full pages it holds 20 items.
        // An empty page adds nothing and leaves load-more as it was.
        if (collection.list.isNotEmpty()) {
            collectionDatas.addAll(collection.list)
            adapter.setData(classifyId, collectionDatas)
            refreshLayout.setEnableLoadMore(true)
        }

        // The hint follows the list built so far, so an empty later page still leaves earlier
        // items on show.
        if (collectionDatas.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }

    }

    /**
     * 获取点赞返回的数据
     */

    override fun onGetLikes(likes: Likes) {

        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }

        // Works the same way as the collects case, on the likes list.
        if (likes.list.isNotEmpty()) {
            likesDatas.addAll(likes.list)
            adapter.setData(classifyId, likesDatas)
            refreshLayout.setEnableLoadMore(true)
        }

        if (likesDatas.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }

    }

    /**
     * 获取评论返回的数据
     */

    override fun onGetComment(myComments: List<MyComment>) {

        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            refreshLayout.finishLoadMore()
        }

        // The comments reply is a plain list, so it is checked directly rather than through a list
        // field.
        if (myComments.isNotEmpty()) {
            myCommentDatas.addAll(myComments)
            adapter.setData(classifyId, myCommentDatas)
            refreshLayout.setEnableLoadMore(true)
        }

        if (myCommentDatas.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }

    }

    /**
     * 获取下载返回的数据
     */

    override fun onGetDownload(download: Download) {

    }

    /**
     * On failure nothing is added. The loader is stopped, a failed load-more's page is asked for
     * again next time, and the hint follows the list already held for this tab.
     */
    override fun onError(e: ApiException?) {

        if (refreshLayout.isRefreshing) {
            refreshLayout.finishRefresh()
        } else if (refreshLayout.isLoading) {
            // Undoes the raise made by load-more: if page 3 fails, pageNum goes back to 2, so the
            // next load-more asks for page 3 again.
            pageNum--
            refreshLayout.finishLoadMore()
        }

        // the list shown for the current tab decides whether the empty hint is visible
        val shownDatas: List<Any> = when (classifyId) {
            CollectionAdapter.TYPE_COLLECTION -> collectionDatas
            CollectionAdapter.TYPE_LIKE -> likesDatas
            else -> myCommentDatas
        }

        if (shownDatas.isEmpty()) {
            empty.visibility = View.VISIBLE
        } else {
            empty.visibility = View.GONE
        }

    }


}
