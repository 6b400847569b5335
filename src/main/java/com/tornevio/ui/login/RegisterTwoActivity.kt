/*
 * Second registration step: on creation it asks the presenter for invitation-code text, and
 * onInviteCode shows that text in tipsTv. The user enters an invitation code, and Next checks that
 * it is not empty before sending it with the mobile number to loginPresenter.invitationCode. The
 * answer arrives in onInvitationCode. A values of "1" opens RegisterThreeActivity and forwards the
 * mobile number, and anything else shows an error hint.
 */
package com.tornevio.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.tornevio.R
import com.tornevio.entity.Common

import kotterknife.bindView

class RegisterTwoActivity : BaseLoginActivity() {
    private val backIb: ImageButton  by bindView(R.id.activity_register_two_back)
    private val invitationEtx: EditText by bindView(R.id.activity_login_two_invitation)
    private val nextBt: Button by bindView(R.id.activity_login_two_next)
    private val hintTv: TextView by bindView(R.id.activity_login_two_hint)
    private val tipsTv: TextView by bindView(R.id.activity_login_two_tips)
    /**
     * Read from the "mobile" extra in initView and passed both to the presenter and to the next
     * screen.
     */
    private var mobile: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_two)
        initView()
        // Called after initView so the views and mobile are ready when the asynchronous reply
        // reaches onInviteCode.
        loginPresenter.getInviteCode()
    }

    fun initView() {
        mobile = intent.getStringExtra("mobile")
        backIb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
        nextBt.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val invitation = invitationEtx.getText().toString()
                // Only emptiness is checked here, so a code of spaces passes and is sent
                // unchanged.
                if (TextUtils.isEmpty(invitation)) {
                    hintTv.setText(getString(R.string.register_invitation))
                    hintTv.setVisibility(View.VISIBLE)
                    return
                }
                // Clears an earlier error before the request so it is not left showing during the
                // round trip.
                hintTv.setVisibility(View.INVISIBLE)
                loginPresenter.invitationCode(mobile,invitation)
            }
        })
        invitationEtx.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The gray or blue background only signals whether text is present. The button
                // stays clickable, and onClick repeats the check.
                if (TextUtils.isEmpty(invitationEtx.getText())) {
                    nextBt.setBackground(resources.getDrawable(R.drawable.button_login_gray_bg))
                    return
                }
                nextBt.setBackground(resources.getDrawable(R.drawable.button_login_blue_bg))
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onInviteCode(msg: String) {
        // The presenter's message is shown exactly as received.
        tipsTv.setText(msg)
    }

    override fun onInvitationCode(common:Common) {
        // Success here is the string "1", while RegisterThreeActivity's onSetPassword expects "2".
        if (common.values=="1") {
            val intent = Intent(this, RegisterThreeActivity::class.java)
            // Uses the same "mobile" key that RegisterThreeActivity reads in its initView.
            intent.putExtra("mobile", mobile)
            startActivity(intent)
        } else {
            hintTv.setText(getString(R.string.register_invitation_err))
            hintTv.setVisibility(View.VISIBLE)
        }
    }
}
