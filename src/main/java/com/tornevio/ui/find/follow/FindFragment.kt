/*
 * Shows a screen with an activity banner, a list of vitality items, a list of question items and
 * fixed entries that open other activities. onCreate injects the presenter through Dagger, handing
 * FindModel this fragment as the view the presenter reports back to. onViewCreated sets up both
 * lists and all click listeners, and each onResume asks the presenter for all three sections
 * again. Results come back through onGetAct, onGetShows and onGetQuestions, which fill the banner
 * or the adapters. Clicks start activities, some with a "url" extra made of Config.BASE_URL plus a
 * hash route.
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
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tornevio.R
import com.tornevio.base.BaseFragment
import com.tornevio.entity.Act
import com.tornevio.entity.ActItem
import com.tornevio.entity.QaItem
import com.tornevio.entity.VitalityItem
import com.tornevio.http.ApiException
import com.tornevio.ui.culture.CultureClassifyActivity
import com.tornevio.ui.find.qa.QaListActivity
import com.tornevio.ui.find.show.ShowListActivity
import com.tornevio.ui.newspaper.NewspaperActivity
import com.tornevio.ui.web.WebActivity
import com.tornevio.util.Config
import com.tornevio.view.HWebView
import javax.inject.Inject
import kotterknife.bindView

/**
 * 发现页面的fragment
 */
class FindFragment : BaseFragment(), FindContract.IView ,View.OnClickListener{
    /**
     * Does nothing, so an ApiException handed to this view leaves every section showing what it
     * already held.
     */
    override fun onError(e: ApiException?) {}

    /**
     * Set only in onGetAct when total is non-zero. The activity-image click reads it, so that
     * click does nothing until a non-empty result has arrived.
     */
    private lateinit var item : ActItem

    /**
     * Filled by inject(this) in onCreate, so it must not be read before that call.
     */
    @Inject
    lateinit var findPresenter: FindPresenter

    /**
     * Created in initView; onGetShows and onGetQuestions depend on it, which holds because the
     * requests start in onResume, after onViewCreated.
     */
    lateinit var findVitalityAdapter : FindVitalityAdapter

    lateinit var findQaAdapter : FindQaAdapter

    /**
     * Inflated without attaching to the container; the bindView fields at the end of the class
     * look up their views from this layout, so they are usable only once it exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_find, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerFindComponent.builder()
                .applicationComponent(appComponent)
                .findModel(FindModel(this))
                .build()
                .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        // Runs once per view creation, unlike the data requests, which repeat on every resume.
        invisibleWv.loadUrlWithToken(Config.BASE_URL+"#/blank")
    }

    override fun onResume() {
        // Returning from any activity opened below resumes this fragment and refetches all three
        // sections, and each call adds a new subscription in the presenter.
        super.onResume()
        findPresenter.getAct()
        findPresenter.getShows()
        findPresenter.getQuestions()
    }

    private fun initView(){
        vitalityRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        qaRcv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        vitalityRcv.setHasFixedSize(true)
        // With nested scrolling off, the list does not take part in nested scrolling with its
        // parents.
        vitalityRcv.isNestedScrollingEnabled = false
        qaRcv.setHasFixedSize(true)
        qaRcv.isNestedScrollingEnabled = false
        // context!! throws if the fragment is not attached; here it is, since a view has just been
        // created.
        findVitalityAdapter = FindVitalityAdapter(context!!)
        vitalityRcv.adapter = findVitalityAdapter
        findQaAdapter = FindQaAdapter(context!!)
        qaRcv.adapter = findQaAdapter
        newspaperLl.setOnClickListener(this)
        cultureLl.setOnClickListener(this)
        actGiv.setOnClickListener(this)
        actMoreTv.setOnClickListener(this)
        vitalityMoreTv.setOnClickListener(this)
        qaMoreTv.setOnClickListener(this)
    }

    override fun onGetShows(vitalityList: List<VitalityItem>) {
        findVitalityAdapter.setData(vitalityList)
    }

    override fun onGetQuestions(qaList: List<QaItem>) {
        findQaAdapter.setData(qaList)
    }

    /**
     * The first entry is read whenever total is non-zero, so the list must hold at least one item
     * then. Example: total 0 hides the whole banner; total 1 shows the first picture and hides the
     * "more" link; total 3 shows the first picture and keeps the link visible.
     */
    override fun onGetAct(act: Act) {
        if(act.total != 0){
            item = act.list[0]
        }
        if(act.total == 0){
            actRl.visibility = View.GONE
        }else if(act.total == 1){
            actMoreTv.visibility = View.GONE
            // The image URL is Config.BASE_IMAGE_URL with the item's picture path appended.
            Glide.with(this).load(Config.BASE_IMAGE_URL + item.picture).into(actGiv)
        }else{
            Glide.with(this).load(Config.BASE_IMAGE_URL + item.picture).into(actGiv)
        }
    }

    /**
     * newInstance stores both strings in the arguments bundle under these two keys.
     */
    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment FindFragment.
         */
        fun newInstance(param1: String, param2: String): FindFragment{
            val fragment = FindFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Matches the clicked view's id against the ids of the bound views; v!! throws if a null view
     * is passed. For example, an activity item with id 7 opens WebActivity at Config.BASE_URL +
     * "#/vote/7".
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            newspaperLl.id->{
                val intent = Intent(context!!,NewspaperActivity::class.java)
                intent.putExtra("url",Config.BASE_URL+"#/paper")
                context!!.startActivity(intent)
            }

            cultureLl.id->{
                context!!.startActivity(Intent(context!!,CultureClassifyActivity::class.java))
            }

            actGiv.id->{
                if (!::item.isInitialized) return
                val intent = Intent(context!!,WebActivity::class.java)
                intent.putExtra("url",Config.BASE_URL+"#/vote/"+item.id)
                context!!.startActivity(intent)
            }

            // Opens the route without an id, so it works even before any activity data has
            // arrived.
            actMoreTv.id->{
                val intent = Intent(context!!,WebActivity::class.java)
                intent.putExtra("url",Config.BASE_URL+"#/vote")
                context!!.startActivity(intent)
            }

            vitalityMoreTv.id->{
                context!!.startActivity(Intent(context!!,ShowListActivity::class.java))
            }

            qaMoreTv.id->{
                context!!.startActivity(Intent(context!!,QaListActivity::class.java))
            }

        }
    }

    /**
     * Each bindView delegate looks up its view in the fragment's view when first read, so none of
     * these may be touched before onCreateView returns.
     */
    private val newspaperLl: LinearLayout by bindView(R.id.fragment_find_newspaper)
    private val cultureLl: LinearLayout by bindView(R.id.fragment_find_culture)
    private val empty: TextView by bindView(R.id.fragment_find_empty)
    private val actGiv: ImageView by bindView(R.id.fragment_find_act_img)
    private val actRl: RelativeLayout by bindView(R.id.fragment_find_act_rl)
    private val vitalityRcv: RecyclerView by bindView(R.id.fragment_find_vitality_recyclerView)
    private val qaRcv: RecyclerView by bindView(R.id.fragment_find_qa_recyclerView)
    private val actMoreTv: TextView by bindView(R.id.fragment_find_more_act)
    private val vitalityMoreTv: TextView by bindView(R.id.fragment_find_more_vitality)
    private val qaMoreTv: TextView by bindView(R.id.fragment_find_more_qa)
    private val invisibleWv: HWebView by bindView(R.id.activity_web_view_invisible)
}
