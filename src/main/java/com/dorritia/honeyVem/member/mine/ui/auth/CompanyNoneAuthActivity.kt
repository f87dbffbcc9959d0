/*
 * Collects an institution's authentication form (type, name, legal person, registration code,
 * operator name and phone) plus an SMS code, and submits it through addCompanyAuth. Text rows are
 * edited in PersonalNameActivity, which is started for a result with a request code;
 * onActivityResult writes the returned "KEY_START" text into the matching TextView, so those
 * TextViews hold the form state. The type comes from a selection dialog, and its code is kept in
 * agencyType. When AuthDetailsHolder already has details, refreshView prefills the form, and
 * submission then sends the record id as an update. Sending a code starts a 60-second countdown; a
 * successful submit clears the holder, opens the company auth page and finishes.
 */
package com.dorritia.honeyVem.member.mine.ui.auth

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.showShortToast
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.inter.OnItemSelectListener
import com.dorritia.honeyVem.member.mine.ui.PersonalNameActivity
import com.dorritia.honeyVem.member.mine.ui.bean.DictionaryList
import com.dorritia.honeyVem.member.utils.SmsCodeType
import com.dorritia.honeyVem.member.utils.addCompanyAuth
import com.dorritia.honeyVem.member.utils.sendSmsCode
import com.dorritia.honeyVem.member.utils.showSelectDialog
import com.dorritia.honeyVem.member.utils.toCompanyAuth

/**
 * 机构认证
 */
class CompanyNoneAuthActivity : BaseActivityNew() {
    /**
     * Built on the first openSelector call and reused afterwards, so the list and listener are set
     * up only once.
     */
    private var nldialog: Dialog? = null
    /**
     * Request codes passed to PersonalNameActivity; onActivityResult matches them to choose which
     * TextView receives the returned text, so each value must be distinct.
     */
    private val TAKE_agencyName = 1011
    private val TAKE_legalPerson = 1012
    private val TAKE_ucc = 1013
    private val TAKE_operator = 1014
    private val TAKE_operatorMobile = 1015
    /**
     * Maps display name to type code. initData turns it into the selector list, and refreshView
     * searches its values to find the name for a stored code.
     */
    private val agencyTypeMap: MutableMap<String, String> = mutableMapOf(
        "政务机构" to "MC0601",
        "事业单位" to "MC0602",
        "国企" to "MC0603",
        "银行" to "MC0604",
        "学校" to "MC0605",
        "医院" to "MC0606",
        "企业" to "MC0607",
        "其他机构" to "MC0608"
    )
    /**
     * Filled in initData in map order; the position reported by the selector indexes into this
     * list.
     */
    private val agencyTypeList = mutableListOf<DictionaryList>()
    /**
     * Code of the chosen type. An empty value means nothing is chosen, and submit rejects it.
     */
    private var agencyType: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_company_none_auth
    }

    /**
     * Sets the SMS hint to its not-yet-sent wording before any send, then prefills from cached
     * details if there are any.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("机构认证")
        findViewById<RelativeLayout>(R.id.rl_edit_company_type).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_edit_company_name).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_edit_legal_person).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_edit_register_code).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_edit_operator_name).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_edit_operator_phone).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sms_code).setOnClickListener(this)
        findViewById<Button>(R.id.btn_submit).setOnClickListener(this)
        refreshSendCodeType(false)
        refreshView()
    }

    override fun initData() {
        // mutableMapOf keeps insertion order, so list positions follow the map order used by the
        // selector. itemName holds the display name and itemCode holds the code.
        agencyTypeMap.forEach {
            agencyTypeList.add(
                DictionaryList(
                    itemName = it.key, itemCode = it.value
                )
            )
        }
    }

    /**
     * Compares the clicked view with each row's view looked up by id; only the first matching
     * branch runs.
     */
    override fun onChildClick(view: Any) {
        if (view == findViewById<RelativeLayout>(R.id.rl_edit_company_type)) {
            // Passes the currently shown type, or an empty string for the prompt, as the
            // selector's current content.
            openSelector(getDefaultValue(findViewById<TextView>(R.id.tv_company_type)))
        }
        //机构名称
        else if (view == findViewById<RelativeLayout>(R.id.rl_edit_company_name)) {
            // Opens the editor with the current value and a title. The edited text comes back in
            // onActivityResult under TAKE_agencyName, and the other rows below work the same way
            // with their own request codes.
            PersonalNameActivity.StartCustomValueActivity(
                this,
                getDefaultValue(findViewById<TextView>(R.id.tv_company_name)),
                "机构名称",
                TAKE_agencyName
            )
        }
        //法人
        else if (view == findViewById<RelativeLayout>(R.id.rl_edit_legal_person)) {
            PersonalNameActivity.StartCustomValueActivity(
                this,
                getDefaultValue(findViewById<TextView>(R.id.tv_legal_person)),
                "法人",
                TAKE_legalPerson
            )
        }
        //注册号/统一信用代码
        else if (view == findViewById<RelativeLayout>(R.id.rl_edit_register_code)) {
            PersonalNameActivity.StartCustomValueActivity(
                this,
                getDefaultValue(findViewById<TextView>(R.id.tv_register_code)),
                "注册号/统一信用代码",
                TAKE_ucc
            )
        }
        //运营者姓名
        else if (view == findViewById<RelativeLayout>(R.id.rl_edit_operator_name)) {
            PersonalNameActivity.StartCustomValueActivity(
                this,
                getDefaultValue(findViewById<TextView>(R.id.tv_operator_name)),
                "运营者姓名",
                TAKE_operator
            )
        }
        //运营者手机
        else if (view == findViewById<RelativeLayout>(R.id.rl_edit_operator_phone)) {
            PersonalNameActivity.StartCustomValueActivity(
                this,
                getDefaultValue(findViewById<TextView>(R.id.tv_operator_phone)),
                "运营者手机",
                TAKE_operatorMobile
            )
        }
        //发送验证码
        else if (view == findViewById<TextView>(R.id.tv_sms_code)) {
            showLoading()
            // The code goes to the account phone from HoneyContext, not to the operator phone row.
            // On success the hint switches to the sent wording and the countdown starts; loading
            // is hidden on both paths.
            sendSmsCode(
                HoneyContext.getInstance().phone,
                SmsCodeType.MEMBERAUTH,
                object : HoneyCallBack() {
                    override fun onSuccess(result: String?) {
                        refreshSendCodeType(true)
                        countDownTimer.start()
                        hideLoading()
                    }

                    // A toast appears only when both the response and its message are non-null.
                    // The countdown is not started, so the button stays usable.
                    override fun onFail(responseBean: HoneyResponseBean?) {
                        responseBean?.let {
                            it.returnMessage?.let { it1 ->
                                showShortToast(
                                    this@CompanyNoneAuthActivity,
                                    it1
                                )
                            }
                        }
                        hideLoading()
                    }
                })
        }
        //认证
        else if (view == findViewById<Button>(R.id.btn_submit)) {
            // This local shadows the field of the same name, which is why the check and the body
            // map use this.agencyType.
            val agencyType = findViewById<TextView>(R.id.tv_company_type)
            // Both the shown name and the stored code must be non-empty. For example, a prefilled
            // code with no entry in the map leaves the name text empty, so getDefaultValue returns
            // "" and the submit stops here.
            if (TextUtils.isEmpty(getDefaultValue(agencyType)) || TextUtils.isEmpty(this.agencyType)) {
                showShortToast(this, "请选择机构类型")
                return
            }
            val agencyName = findViewById<TextView>(R.id.tv_company_name)
            val mAgencyName = getDefaultValue(agencyName)
            if (TextUtils.isEmpty(mAgencyName)) {
                showShortToast(this, "请输入机构名称")
                return
            }
            val legalPerson = findViewById<TextView>(R.id.tv_legal_person)
            val mLegalPerson = getDefaultValue(legalPerson)
            if (TextUtils.isEmpty(mLegalPerson)) {
                showShortToast(this, "请输入法人名称")
                return
            }
            val tvRegisterCode = findViewById<TextView>(R.id.tv_register_code)
            val mUCC = getDefaultValue(tvRegisterCode)
            if (TextUtils.isEmpty(mUCC)) {
                showShortToast(this, "请输入注册号/统一信用代码")
                return
            }
            val tvOperatorName = findViewById<TextView>(R.id.tv_operator_name)
            val mOperatorName = getDefaultValue(tvOperatorName)
            if (TextUtils.isEmpty(mOperatorName)) {
                showShortToast(this, "请输入运营者姓名")
                return
            }
            val tvOperatorPhone = findViewById<TextView>(R.id.tv_operator_phone)
            val mOperatorPhone = getDefaultValue(tvOperatorPhone)
            if (TextUtils.isEmpty(mOperatorPhone)) {
                showShortToast(this, "请输入运营者手机号")
                return
            }
            val etAuthCode = findViewById<EditText>(R.id.et_auth_code)
            // Read directly rather than through getDefaultValue, so the prompt-text filtering does
            // not apply to the code field.
            val mAuthCode = etAuthCode.text.toString()
            if (TextUtils.isEmpty(mAuthCode)) {
                showShortToast(this, "请输入验证码")
                return
            }
            showLoading()
            // True only when cached details exist and report member auth. It switches the request
            // to an update: the id is added and the flag is passed to addCompanyAuth.
            val isAuthed = AuthDetailsHolder.authDetails?.isMemberAuth() == true
            val bodyMap: MutableMap<String, String> = mutableMapOf(
                "agencyType" to this.agencyType,
                "agencyName" to mAgencyName,
                "legalPerson" to mLegalPerson,
                "ucc" to mUCC,
                "operator" to mOperatorName,
                "operatorMobile" to mOperatorPhone,
                "code" to mAuthCode,
            )
            if (isAuthed) {
                // isAuthed was true only because authDetails was non-null when it was read above.
                bodyMap["id"] = AuthDetailsHolder.authDetails!!.id
            }
            addCompanyAuth(
                bodyMap,
                isAuthed,
                object : HoneyCallBack() {
                    // Clears the cached details before opening the company auth page so they are
                    // not reused, then closes this form.
                    override fun onSuccess(result: String?) {
                        hideLoading()
                        showShortToast(this@CompanyNoneAuthActivity, "认证成功")
                        AuthDetailsHolder.resetData()
                        toCompanyAuth(
                            this@CompanyNoneAuthActivity
                        )
                        finish()
                    }

                    override fun onFail(responseBean: HoneyResponseBean?) {
                        responseBean?.let {
                            it.returnMessage?.let { it1 ->
                                showShortToast(
                                    this@CompanyNoneAuthActivity,
                                    it1
                                )
                            }
                        }
                        hideLoading()
                    }
                })
        }
    }

    /**
     * Only RESULT_OK is handled, so a cancelled edit or a missing "KEY_START" extra leaves the row
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, returnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, returnedIntent)
        when (resultCode) {
            RESULT_OK -> when (requestCode) {
                TAKE_agencyName -> {
                    returnedIntent?.getStringExtra("KEY_START")?.let {
                        findViewById<TextView>(R.id.tv_company_name).text = it
                    }
                }
                TAKE_legalPerson -> {
                    returnedIntent?.getStringExtra("KEY_START")?.let {
                        findViewById<TextView>(R.id.tv_legal_person).text = it
                    }
                }
                TAKE_ucc -> {
                    returnedIntent?.getStringExtra("KEY_START")?.let {
                        findViewById<TextView>(R.id.tv_register_code).text = it
                    }
                }
                TAKE_operator -> {
                    returnedIntent?.getStringExtra("KEY_START")?.let {
                        findViewById<TextView>(R.id.tv_operator_name).text = it
                    }
                }
                TAKE_operatorMobile -> {
                    returnedIntent?.getStringExtra("KEY_START")?.let {
                        findViewById<TextView>(R.id.tv_operator_phone).text = it
                    }
                }
            }
        }
    }

    /**
     * Maps both empty text and the prompt "请输入" to "", so a row the user never filled reads as
     * missing. For example, a row still showing "请输入" yields "" and fails its check on submit.
     */
    private fun getDefaultValue(textView: TextView): String {
        var value = textView.text.toString()
        if (TextUtils.isEmpty(value) || value == "请输入") value = ""
        return value
    }

    /**
     * Picks "已" once a code has been sent and "将" otherwise, followed by the account phone. It is
     * called with false at start and when the countdown finishes, and with true after a successful
     * send.
     */
    private fun refreshSendCodeType(isSendCode: Boolean) {
        findViewById<TextView>(R.id.tv_tag6_mobile).text =
            String.format(
                "验证码%s发送到注册手机：%s",
                if (isSendCode) "已" else "将",
                HoneyContext.getInstance().phone
            )
    }

    /**
     * Does nothing without cached details. Otherwise it restores the type code and all text rows;
     * if the stored code has no entry in the map, the type text is set to null.
     */
    private fun refreshView() {
        AuthDetailsHolder.authDetails?.let {
            agencyType = it.agencyType
            // the map is keyed by display name, so find the name for the stored code
            findViewById<TextView>(R.id.tv_company_type).text =
                agencyTypeMap.entries.firstOrNull { entry -> entry.value == agencyType }?.key
            findViewById<TextView>(R.id.tv_company_name).text = it.agencyName
            findViewById<TextView>(R.id.tv_legal_person).text = it.legalPerson
            findViewById<TextView>(R.id.tv_register_code).text = it.ucc
            findViewById<TextView>(R.id.tv_operator_name).text = it.operator
            findViewById<TextView>(R.id.tv_operator_phone).text = it.operatorMobile
        }
    }

    /**
     * 打开机构类型选择器
     */
    private fun openSelector(content: String) {
        // The listener and list are bound only when the dialog is first created.
        if (nldialog == null) {
            nldialog = showSelectDialog(object : OnItemSelectListener {
                // Stores the reported value as the type code and shows the name at the same list
                // position, then closes the dialog.
                override fun onItemSelected(position: Int, value: String) {
                    agencyType = value
                    findViewById<TextView>(R.id.tv_company_type).text =
                        agencyTypeList?.get(position)!!.itemName
                    if (nldialog != null) {
                        nldialog!!.dismiss()
                    }
                }
            }, agencyTypeList, content)
        }
        nldialog?.show()
    }

    /**
     * Cancels the countdown so its callbacks stop touching this screen's views once it is
     * destroyed.
     */
    override fun onDestroy() {
        countDownTimer.cancel()
        super.onDestroy()
    }

    /**
     * Runs for 60 000 ms with a tick every 1 000 ms. It is started only by a successful send;
     * onTick disables the send button and onFinish restores it.
     */
    private var countDownTimer: CountDownTimer = object : CountDownTimer(1000 * 60, 1000) {
        override fun onTick(l: Long) {
            findViewById<TextView>(R.id.tv_sms_code).isEnabled = false
            // Integer division drops the fraction: l = 59 400 gives 59, shown as "59 s后重新发送".
            val remainTime = (l / 1000).toInt().toString()
            findViewById<TextView>(R.id.tv_sms_code).text =
                String.format("%s s后重新发送", remainTime)
        }

        // Re-enables sending, restores the button label and resets the hint to its not-yet-sent
        // wording.
        override fun onFinish() {
            findViewById<TextView>(R.id.tv_sms_code).isEnabled = true
            findViewById<TextView>(R.id.tv_sms_code).text = "获取验证码"
            refreshSendCodeType(false)
        }
    }
}
