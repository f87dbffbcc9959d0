/*
 * Lets the user set a monthly cup limit for one family account and choose whether it applies to
 * that person alone or to every family member. A caller opens it through startLimitNumber, which
 * passes the account id, the current limit and the range flag as intent extras. initView shows
 * those values, and rangeStatus keeps the isLimitAll field in step with the two highlighted range
 * buttons. Tapping save sends the id, the range as "1" or "0", and the typed number through
 * updateFamilyAccount.
 */
package com.dorritia.honeyVem.member.mine.ui.family

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.utils.updateFamilyAccount
import kotlinx.android.synthetic.main.activity_limit_number.*

class LimitNumberActivity : BaseActivityNew() {
    companion object {
        val KEY_EXTRA_ID = "KEY_EXTRA_ID"
        val KEY_EXTRA_LIMIT_NUMBER = "KEY_EXTRA_LIMIT_NUMBER"
        val KEY_EXTRA_LIMIT_RANGE = "KEY_EXTRA_LIMIT_RANGE"

        /**
         * The range flag is always put here, but initView reads it back with a default of true, so
         * any other launcher that leaves it out starts on the apply-to-all choice.
         */
        fun startLimitNumber(context: Context, id: String, number: String, limitAll: Boolean) {
            val intent = Intent(context, LimitNumberActivity::class.java)
            intent.putExtra(KEY_EXTRA_ID, id)
            intent.putExtra(KEY_EXTRA_LIMIT_NUMBER, number)
            intent.putExtra(KEY_EXTRA_LIMIT_RANGE, limitAll)
            context.startActivity(intent)
        }
    }

    // Mirrors whichever range button is highlighted. Only rangeStatus writes it, and the save step
    // reads it to send "1" or "0".
    private var isLimitAll: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.activity_limit_number
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("月限制杯数")
        tv_limit_number.setText(intent.getStringExtra(KEY_EXTRA_LIMIT_NUMBER))
        // Calling rangeStatus here also sets isLimitAll, so a save tapped straight away sends the
        // caller's range rather than the field's false default.
        rangeStatus(intent.getBooleanExtra(KEY_EXTRA_LIMIT_RANGE, true))

        tv_apply_one.setOnClickListener(this)
        tv_apply_all.setOnClickListener(this)
        bt_save.setOnClickListener(this)
    }

    override fun onChildClick(view: Any) {
        if (view == tv_apply_one) {
            rangeStatus(false)
        } else if (view == tv_apply_all) {
            rangeStatus(true)
        } else if (view == bt_save) {
            // An empty field stops with a toast and sends nothing. Any other text is sent exactly
            // as typed, with no further check here.
            val number = tv_limit_number.text.toString()
            if (TextUtils.isEmpty(number)) {
                showShortToast(this, "请输入月限制杯数")
            } else {
                val details = mutableMapOf<String, String>().apply {
                    put("id", intent.getStringExtra(KEY_EXTRA_ID))
                    put("isLimitAll", if (isLimitAll) "1" else "0")
                    put("number", number)
                }

                // On success the screen closes. On failure a toast appears only when the response
                // carries a returnMessage; otherwise the screen stays open with no message.
                updateFamilyAccount(details, object : HoneyCallBack() {
                    override fun onSuccess(result: String?) {
                        finish()
                    }

                    override fun onFail(responseBean: HoneyResponseBean?) {
                        responseBean?.returnMessage?.let {
                            showShortToast(this@LimitNumberActivity, it)
                        }
                    }
                })
            }
        }
    }

    /**
     * true 团队内所有家人
     * false 仅适用TA
     */
    private fun rangeStatus(isLimitAll: Boolean) {
        // The flag is stored before repainting so the request always matches what the buttons
        // show. For example, rangeStatus(false) puts a check mark on tv_apply_one and greys
        // tv_apply_all.
        this.isLimitAll = isLimitAll
        if (isLimitAll) {
            btnNoneSelect(tv_apply_one, "仅适用TA")
            btnSelected(tv_apply_all, "√ 适用所有人")
        } else {
            btnSelected(tv_apply_one, "√ 仅适用TA")
            btnNoneSelect(tv_apply_all, "适用所有人")
        }
    }

    // Sets the selected state, the label and a white text colour. btnNoneSelect undoes all three
    // with a grey colour, so calling either one fully replaces the other's styling.
    private fun btnSelected(view: TextView, name: String) {
        view.isSelected = true
        view.text = name
        view.setTextColor(resources.getColor(R.color.color_FFFFFFFF))
    }

    private fun btnNoneSelect(view: TextView, name: String) {
        view.isSelected = false
        view.text = name
        view.setTextColor(resources.getColor(R.color.color_869897))
    }
}
