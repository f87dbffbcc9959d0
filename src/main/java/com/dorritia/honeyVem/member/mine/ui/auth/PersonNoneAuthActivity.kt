/*
 * Collects a member's name, id number and SMS code and submits a person authentication. Name and
 * id number are edited on PersonalNameActivity and come back through onActivityResult under two
 * request codes. The SMS button sends a code to the phone stored in HoneyContext and starts a
 * 60-second countdown that blocks resending. Submit checks every field in order, then calls
 * addPersonAuth. On success it clears AuthDetailsHolder and opens the authenticated person screen,
 * so that screen reloads fresh details.
 */
package com.dorritia.honeyVem.member.mine.ui.auth

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.PersonalNameActivity
import com.dorritia.honeyVem.member.utils.IdCardUtil
import com.dorritia.honeyVem.member.utils.SmsCodeType
import com.dorritia.honeyVem.member.utils.addPersonAuth
import com.dorritia.honeyVem.member.utils.sendSmsCode
import com.dorritia.honeyVem.member.utils.toPersonAuth
import com.dorritia.honeyVem.member.showShortToast

class PersonNoneAuthActivity : BaseActivityNew() {

    override fun initData() {

    }

    /**
     * Request codes that tell onActivityResult which text view the returned value belongs to.
     */
    private val TAKE_NAME = 10011
    private val TAKE_PAPERS_NO = 10012

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("个人认证")

        findViewById<RelativeLayout>(R.id.rl_edit_name).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_edit_papers_type).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_edit_papers_no).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sms_code).setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit).setOnClickListener(this)

        // Starts with the "will be sent" wording, which switches after a successful send and
        // switches back when the countdown ends.
        refreshSendCodeType(false)

        // Prefills the fields from cached details when any exist; otherwise the layout's own text
        // stays.
        AuthDetailsHolder.authDetails?.let {
            findViewById<TextView>(R.id.tv_name).text = it.operator
            findViewById<TextView>(R.id.tv_papers_no).text = it.idNo
        }
    }

    fun refreshSendCodeType(isSend: Boolean) {
        // isSend picks the character that switches the message between "already sent" and "will be
        // sent".
        findViewById<TextView>(R.id.tv_tag6_mobile).text = "验证码" + (if (isSend) "已" else "将") + "发送到注册手机：${HoneyContext.getInstance().phone}"
    }

    override fun onChildClick(v: Any) {
        when (v) {
            findViewById<RelativeLayout>(R.id.rl_edit_name) -> findViewById<TextView>(R.id.tv_name).let {
                val content = it.text.toString()
                // The placeholder text becomes an empty string, so the editor opens blank instead
                // of taking the hint as a value.
                PersonalNameActivity.StartCustomValueActivity(
                        this,
                        if (content == "请输入") "" else content,
                        "姓名",
                        TAKE_NAME
                )
            }
            findViewById<RelativeLayout>(R.id.rl_edit_papers_type) -> {

            }
            findViewById<RelativeLayout>(R.id.rl_edit_papers_no) -> findViewById<TextView>(R.id.tv_papers_no).let {
                val content = it.text.toString()
                PersonalNameActivity.StartCustomValueActivity(
                        this,
                        if (content == "请输入") "" else content,
                        "证件号码",
                        TAKE_PAPERS_NO
                )
            }
            findViewById<TextView>(R.id.tv_sms_code) -> {
                // Loading is hidden in both callbacks, so the spinner ends whether the send
                // succeeds or fails.
                showLoading()
                sendSmsCode(HoneyContext.getInstance().phone, SmsCodeType.MEMBERAUTH, object : HoneyCallBack() {
                    override fun onSuccess(data: String?) {
                        refreshSendCodeType(true)
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button enabled for a retry.
                        countDownTimer.start()
                        hideLoading()
                    }

                    override fun onFail(responseBean: HoneyResponseBean?) {
                        responseBean?.returnMessage?.let {
                            showShortToast(this@PersonNoneAuthActivity, it)
                        }
                        hideLoading()
                    }

                })
            }
            findViewById<Button>(R.id.btn_submit) -> {
                val name = findViewById<TextView>(R.id.tv_name).text.toString()
                // Checks run in the order name, id number, id validity, SMS code. The first
                // failure shows a toast and returns before any request is made.
                if (TextUtils.isEmpty(name) || name == "请输入") {
                    showShortToast(this, "请输入姓名")
                    return
                }
                val papersNo = findViewById<TextView>(R.id.tv_papers_no).text.toString()
                if (TextUtils.isEmpty(papersNo) || papersNo == "请输入") {
                    showShortToast(this, "请输入证件号码")
                    return
                }
                // IdCardUtil returns the string "correct" on success and otherwise a message,
                // which is shown to the user as it is.
                val judge = IdCardUtil.IdentityCardVerification(papersNo)
                if ("correct" != judge) {
                    showShortToast(this, judge)
                    return
                }
                val authCode = findViewById<EditText>(R.id.et_auth_code).text.toString()
                if (TextUtils.isEmpty(authCode)) {
                    showShortToast(this, "请输入验证码")
                    return
                }

                // The update flag is derived from the same isMemberAuth check as the id. With no
                // cached details, or a member not yet authenticated, the flag is false and the id
                // is empty.
                showLoading()
                // An existing id is only sent when the member is already authenticated
                addPersonAuth(
                        if (AuthDetailsHolder.authDetails?.isMemberAuth() == true) AuthDetailsHolder.authDetails!!.id else "",
                        name,
                        papersNo,
                        authCode,
                        AuthDetailsHolder.authDetails?.isMemberAuth() == true,
                        object : HoneyCallBack() {
                            override fun onSuccess(data: String?) {
                                hideLoading()
                                showShortToast(this@PersonNoneAuthActivity, "认证成功")
                                // Clearing the holder makes PersonAuthActivity's initData fetch
                                // the new status instead of showing stale cached details.
                                AuthDetailsHolder.resetData()
                                toPersonAuth(this@PersonNoneAuthActivity)
                                finish()
                            }

                            override fun onFail(responseBean: HoneyResponseBean?) {
                                responseBean?.returnMessage?.let {
                                    showShortToast(this@PersonNoneAuthActivity, it)
                                }
                                hideLoading()
                            }

                        }
                )
            }
        }
    }

    /**
     * Ticks every second for 60 seconds, and onTick receives the remaining milliseconds. For
     * example, 42000 shows "42s" while the button stays disabled until onFinish.
     */
    var countDownTimer = object : CountDownTimer(60000, 1000) {
        override fun onTick(millisInFuture: Long) {
            findViewById<TextView>(R.id.tv_sms_code).let {
                it.isEnabled = false
                it.text = "${(millisInFuture / 1000).toInt()}s后重新发送"
            }

        }

        // Re-enables the button and restores the "will be sent" wording, so another code can be
        // requested.
        override fun onFinish() {
            findViewById<TextView>(R.id.tv_sms_code).let {
                it.isEnabled = true
                it.text = "获取验证码"
                refreshSendCodeType(false)
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled edits return without changing the fields, and a missing KEY_START extra is
        // ignored as well.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            TAKE_NAME -> data?.getStringExtra("KEY_START")?.let {
                findViewById<TextView>(R.id.tv_name).text = it
            }
            TAKE_PAPERS_NO -> data?.getStringExtra("KEY_START")?.let {
                findViewById<TextView>(R.id.tv_papers_no).text = it
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops pending ticks from touching the views of a destroyed activity.
        countDownTimer.cancel()
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_none_auth
    }

}
