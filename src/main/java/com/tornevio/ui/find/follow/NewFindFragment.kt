/*
 * Builds a discovery screen with a cover image, a horizontal chief list, a horizontal micro list
 * and a vertical culture list. In onCreate a Dagger component injects the presenter and wires a
 * CultureListModel that reports back to this fragment. onViewCreated then sets up the
 * RecyclerViews and adapters and fires three presenter requests. Results come back through the
 * CultureListContract.IView callbacks, which either hide the chief or micro section when it has no
 * data or fill the matching adapter. Follow buttons in the culture list call onCultureButtonClick,
 * which asks the presenter to change attention, and onAttention shows a toast only on failure.
 */
package com.tornevio.ui.find.follow

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.entity.Columns
import com.tornevio.entity.Culture
import com.tornevio.entity.CultureBasics
import com.tornevio.entity.CultureInform
import com.tornevio.entity.CultureItem
import com.tornevio.entity.Head
import com.tornevio.entity.TerracesItem
import com.tornevio.http.ApiException
import com.tornevio.ui.column.ColumnActivity
import com.tornevio.ui.culture.CultureClassifyActivity
import com.tornevio.ui.culture.cultureList.CultureAdapter
import com.tornevio.ui.culture.cultureList.CultureListContract
import com.tornevio.ui.culture.cultureList.CultureListModel
import com.tornevio.ui.culture.cultureList.CultureListPresenter
import com.tornevio.ui.culture.cultureList.DaggerCultureListComponent
import com.tornevio.ui.find.micro.MicroAdapter
import com.tornevio.util.Config

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

class NewFindFragment : BaseFragment(), CultureListContract.IView, CultureAdapter.CultureAdapterOnClickListener {

    private val coverIv: ImageView by bindView(R.id.fragment_find_new_introduce_cover)

    private val chiefRl: RelativeLayout by bindView(R.id.fragment_find_new_chief_parent)
    private val chiefMoreTv: TextView by bindView(R.id.fragment_find_new_chief_more)
    private val chiefRcv: RecyclerView by bindView(R.id.fragment_find_new_chief_rc)
    /**
     * Assigned in initView, so reading any of these adapters before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chiefAdapter: ChiefAdapter

    private val microRl: RelativeLayout by bindView(R.id.fragment_find_new_micro_parent)
    private val microRcv: RecyclerView by bindView(R.id.fragment_find_new_micro_rc)
    lateinit var microAdapter: MicroAdapter

    private val cultureMoreTv: TextView by bindView(R.id.fragment_find_new_culture_more)
    private val cultureRcv: RecyclerView by bindView(R.id.fragment_find_new_culture_rc)
    lateinit var cultureAdapter: CultureAdapter

    @Inject
    lateinit var presenter: CultureListPresenter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find_new, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here because onCreate precedes onViewCreated, so presenter is set
        // before the first request is made.
        DaggerCultureListComponent.builder()
                .applicationComponent(appComponent)
                .cultureListModel(CultureListModel(this))
                .build()
                .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adapters must exist before the requests go out, since every data callback writes
        // straight into them.
        initView()
        // Uses the same Config.CHIEF_ID that the chief "more" link passes to ColumnActivity, so
        // the preview and the full list draw on one column.
        presenter.getHotList(Config.CHIEF_ID, 1, 10)
        presenter.getRecommend()
        presenter.getTerraces()
    }

    private fun initView() {
        cultureRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        cultureRcv.setHasFixedSize(true)
        // With nested scrolling off, this list scrolls along with its enclosing scroll container
        // instead of scrolling on its own.
        cultureRcv.isNestedScrollingEnabled = false
        // context!! holds here because initView is called from onViewCreated, while the fragment
        // is attached.
        cultureAdapter = CultureAdapter(context!!, this)
        cultureRcv.adapter = cultureAdapter

        chiefRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        chiefAdapter = ChiefAdapter(context!!)
        chiefRcv.adapter = chiefAdapter

        microRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        microAdapter = MicroAdapter(context!!)
        microRcv.adapter = microAdapter

        coverIv.setOnClickListener {
            val intent = Intent(context!!, IntroduceActivity::class.java)
            // IntroduceActivity always receives the fixed id 1, whatever data is loaded.
            intent.putExtra("id", 1)
            context!!.startActivity(intent)
        }

        cultureMoreTv.setOnClickListener {
            startActivity(Intent(context, CultureClassifyActivity::class.java))
        }
        chiefMoreTv.setOnClickListener {
            val intent = Intent(context!!, ColumnActivity::class.java)
            intent.putExtra("id", Config.CHIEF_ID)
            // The title comes from a string resource, so it follows the device locale.
            intent.putExtra("title", getString(R.string.find_chief))
            context!!.startActivity(intent)
        }
    }

    override fun onCultureList(culture: Culture) {

    }

    override fun onError(e: ApiException?) {

    }

    override fun onGetCultureInform(cultureInform: CultureInform) {

    }

    override fun onGetCultureBasics(cultureBasics: CultureBasics) {

    }

    override fun onAttention(head: Head) {
        // Success gives no feedback, and the culture list is not refreshed here, so the button
        // state depends on the adapter.
        if (!head.isSucc) {
            Toasty.normal(context!!, getString(R.string.attention_fail)).show()
        }
    }

    override fun onGetHotList(columns: Columns) {
        // Both the RecyclerView and its parent layout are hidden, so the whole section collapses
        // rather than leaving an empty header.
        if (columns.list.isEmpty()) {
            chiefRcv.visibility = View.GONE
            chiefRl.visibility = View.GONE
        } else {
            chiefRcv.visibility = View.VISIBLE
            chiefRl.visibility = View.VISIBLE
            chiefAdapter.setData(columns.list)
        }
    }

    override fun onGetTerraces(terraces: List<TerracesItem>?) {
        // A null list is treated the same as an empty one, for example when the terraces response
        // carries no list.
        if (terraces == null || terraces.isEmpty()) {
            microRcv.visibility = View.GONE
            microRl.visibility = View.GONE
        } else {
            microRcv.visibility = View.VISIBLE
            microRl.visibility = View.VISIBLE
            microAdapter.setData(terraces)
        }
    }

    override fun onGetRecommend(culture: Culture) {
        // A fresh mutable copy is passed on, so the adapter never holds the response's own list;
        // this section is not hidden when the list is empty.
        cultureAdapter.setData(culture.list.toMutableList())
    }

    override fun onCultureButtonClick(cultureItem: CultureItem) {
        // Sends 0 when the item is already followed and 1 otherwise; for example, a followed item
        // with id 7 calls attention(7, 0).
        if (cultureItem.is_follow) {
            presenter.attention(cultureItem.id, 0)
        } else {
            presenter.attention(cultureItem.id, 1)
        }
    }


    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Packs both strings into the arguments bundle under ARG_PARAM1 and ARG_PARAM2 before
         * returning the new fragment.
         */
        fun newInstance(param1: String, param2: String): NewFindFragment {
            val fragment = NewFindFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
