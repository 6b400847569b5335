/*
 * Feedback screen where the user picks one of six categories, writes content and optional contact
 * text, and presses commit to hand these to the injected presenter. The presenter reports back
 * through onFeedbackInformation. The Dagger component built in inject passes this activity into
 * FeedbackModel, so the presenter holds the view it calls back. The presenter must be injected
 * before commit is pressed. initView makes the category buttons mutually exclusive, and
 * getCheckedBoxNumber maps the checked one to a code from 1 to 6.
 */
package com.tornevio.ui.feedback

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import com.tornevio.R
import com.tornevio.base.BaseActivity
import com.tornevio.base.BaseActivityComponent
import com.tornevio.entity.Head

import es.dmoral.toasty.Toasty

import javax.inject.Inject

import kotterknife.bindView

class FeedbackActivity : BaseActivity(), FeedbackContract.IView {

	private val tool: Toolbar by bindView(R.id.tool)
	private val tbTitle: TextView by bindView(R.id.tb_title)

	private val contentETx: EditText by bindView(R.id.activity_feedback_content)
	private val connectionETx: EditText by bindView(R.id.activity_feedback_connection)
	private val commitBt: Button by bindView(R.id.activity_feedback_commit)

	private val bugCb: RadioButton by bindView(R.id.activity_feedback_bug)
	private val advise1Cb: RadioButton by bindView(R.id.activity_feedback_advise1)
	private val advise2Cb: RadioButton by bindView(R.id.activity_feedback_advise2)
	private val adCb: RadioButton by bindView(R.id.activity_feedback_ad)
	private val netCb: RadioButton by bindView(R.id.activity_feedback_net)
	private val otherCb: RadioButton by bindView(R.id.activity_feedback_other)
	private lateinit var checkBoxes: List<RadioButton>

	@Inject
	lateinit var presenter: FeedbackPresenter

	override fun inject(baseActivityComponent: BaseActivityComponent) {
		DaggerFeedbackComponent.builder()
				.applicationComponent(baseActivityComponent)
				.feedbackModel(FeedbackModel(this))
				.build()
				.inject(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The layout must be set before any bindView property is read, and initView reads them
		// next.
		setContentView(R.layout.activity_feedback)

		setSupportActionBar(tool)
		supportActionBar?.setDisplayShowTitleEnabled(false)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setHomeButtonEnabled(true)
		tbTitle.text = getString(R.string.notifications_feedback)
		initView()
	}
	private fun initView(){
		checkBoxes = arrayListOf(bugCb, advise1Cb, advise2Cb, adCb, netCb, otherCb)
		checkBoxes.forEach {checkBox ->
			checkBox.setOnClickListener {
				checkBoxes.forEach {
					it.isChecked = false
				}
				checkBox.isChecked = true
			}
		}

		commitBt.setOnClickListener {
			val content = contentETx.text
			val connection = connectionETx.text

			// The category is checked before the content; the connection text is never validated
			// and may be empty.
			when{
				getCheckedBoxNumber() == 0 -> Toasty.normal(this, getString(R.string.mine_feedback_classify_check)).show()
				TextUtils.isEmpty(content) -> Toasty.normal(this, getString(R.string.mine_feedback_content)).show()
				else -> presenter.feedbackInformation(getCheckedBoxNumber(), content.toString(), connection.toString())
			}
		}
	}

	// Feedback category of the checked button, 0 when none is checked
	private fun getCheckedBoxNumber(): Int {
		// Buttons are scanned in list order and the first checked one decides the result; for
		// example, with only netCb checked this returns 5.
		checkBoxes.forEach {
			if (!it.isChecked) return@forEach
			when(it.id){
				bugCb.id -> return 1
				advise1Cb.id -> return 2
				advise2Cb.id -> return 3
				adCb.id -> return 4
				netCb.id -> return 5
				otherCb.id -> return 6
				else -> {}
			}
		}
		return 0
	}

	override fun onOptionsItemSelected(item: MenuItem?): Boolean {
		// Home finishes the activity but still passes the item to super.
		if (item?.itemId == android.R.id.home) finish()
		return super.onOptionsItemSelected(item)
	}

	override fun onFeedbackInformation(head: Head) {
		// On failure the activity stays open with the entered text, so the user can submit again.
		if(head.isSucc) {
			Toasty.normal(this, getString(R.string.mine_feedback_suc)).show()
			finish()
		} else Toasty.normal(this, getString(R.string.mine_feedback_fail)).show()
	}
}
