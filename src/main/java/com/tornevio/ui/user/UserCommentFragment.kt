/*
 * Lazily builds a vertical list inside a SmartRefreshLayout, attaches a UserCommentAdapter and
 * fills it with four items. newInstance stores an id in the fragment arguments. All view setup
 * runs from requestData, the LazyLoadFragment override, through initView. The bound views only
 * resolve after onCreateView has inflated the layout.
 */
package com.tornevio.ui.user

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tornevio.R
import com.tornevio.base.LazyLoadFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotterknife.bindView

class UserCommentFragment : LazyLoadFragment() {

    companion object {
        private const val ID = "id"

        /**
         * Putting the id in the arguments Bundle lets it survive the framework re-creating the
         * fragment.
         */
        fun newInstance(id: Int): UserCommentFragment {
            val fragment = UserCommentFragment()
            val bundle = Bundle()
            bundle.putInt(ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Each bindView lookup resolves against the fragment's view, so accessing it before
     * onCreateView has run fails.
     */
    private val refreshLayout by bindView<SmartRefreshLayout>(R.id.fragment_user_comment_list_refreshLayout)
    private val recyclerView by bindView<RecyclerView>(R.id.fragment_user_comment_list_recyclerView)

    /**
     * Assigned in initView; reading it before requestData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: UserCommentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_comment_list, container, false)
    }

    override fun requestData() {
        initView()
    }

    private fun initView() {
        refreshLayout.apply {
            // Turns on pull-to-refresh and load-more without bounce, but this code attaches no
            // listeners for them.
            setEnableOverScrollBounce(false)
            setEnableRefresh(true)
            setEnableLoadMore(true)
        }

        recyclerView.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        }
        // context!! throws if the fragment is not attached to a host.
        adapter = UserCommentAdapter(context!!, this)
        recyclerView.adapter = adapter

        adapter.apply {
            // Four elements make getItemCount return 4, so four rows are created.
            val items = ArrayList<String>().apply {
                add("")
                add("")
                add("")
                add("")
            }

            setData(items)
        }
    }
}
