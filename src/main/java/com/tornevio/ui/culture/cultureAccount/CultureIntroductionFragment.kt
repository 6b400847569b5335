/*
 * Shows a name, an authentication text and a description that newInstance stores in the fragment's
 * arguments. The values are read and written into the views only when the lazy-load base calls
 * requestData, not during creation.
 */
package com.tornevio.ui.culture.cultureAccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.LazyLoadFragment

import kotterknife.bindView

class CultureIntroductionFragment : LazyLoadFragment() {

    private val nameTv: TextView by bindView(R.id.fragment_culture_introduction_name_text)
    private val authenticationTv: TextView by bindView(R.id.fragment_culture_introduction_authentication_text)
    private val introductionTv: TextView by bindView(R.id.fragment_culture_introduction_text)

    /**
     * Empty until initView copies the argument values here.
     */
    private var name = ""
    private var authentication = ""
    private var description = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_culture_introduction, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * Needs the views bound and the arguments set; the !! throws if the fragment was created
     * without newInstance.
     */
    private fun initView() {
        name = arguments!!.getString(NAME)
        authentication = arguments!!.getString(AUTHENTICATION)
        description = arguments!!.getString(DESCRIPTION)
        nameTv.setText(name)
        authenticationTv.setText(authentication)
        introductionTv.setText(description)
    }

    companion object {

        private val NAME = "name"
        private val AUTHENTICATION = "authentication"
        private val DESCRIPTION = "description"

        /**
         * Uses the same keys that initView reads, so the values stay in the arguments bundle when
         * the system re-creates the fragment.
         */
        fun newInstance(name: String, authentication: String, description: String): CultureIntroductionFragment {
            val fragment = CultureIntroductionFragment()
            val bundle = Bundle()
            bundle.putString(NAME, name)
            bundle.putString(AUTHENTICATION, authentication)
            bundle.putString(DESCRIPTION, description)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    /**
     * Fills the views on the lazy-load trigger instead of in onCreate or onCreateView.
     */
    override fun requestData() {
        initView()
    }
}
