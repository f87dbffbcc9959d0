/*
 * A form for adding a lower-member family account, with fields for role, name, mobile number and
 * an optional limit count. It checks the three required fields in order and then posts them
 * through addAuthFamilyAccount with a fixed addType. The screen closes on success or shows the
 * server message on failure.
 */
package com.dorritia.honeyVem.member.mine.ui.family

import android.os.Bundle
import android.text.TextUtils
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.auth.AuthDetailsHolder
import com.dorritia.honeyVem.member.showShortToast
import com.dorritia.honeyVem.member.utils.addAuthFamilyAccount
import kotlinx.android.synthetic.main.activity_lower_account_add.*

class LowerAccountAddActivity : BaseActivityNew() {
    override fun getLayoutId(): Int {
        return R.layout.activity_lower_account_add
    }

    // The role and name hints change only when the cached auth details exist and isPerson is true.
    // A null holder or a false flag leaves the layout's own hints.
    override fun initData() {
        val authDetails = AuthDetailsHolder.authDetails
        if (authDetails?.isPerson == true) {
            et_role.hint = "请输入家人角色，如老婆、儿子、女儿"
            et_name.hint = "请输入家人姓名"
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        iv_back.setOnClickListener(this)
        btn_send_apply.setOnClickListener(this)
    }

    override fun onChildClick(view: Any) {
        if (view == iv_back) {
            finish()
        } else if (view == btn_send_apply) {
            // Fields are checked in the order role, name, mobile. The first empty one shows its
            // own toast and returns, so each tap shows at most one message.
            val role = et_role.text.toString()
            if (TextUtils.isEmpty(role)) {
                showShortToast(this, "请输入家人角色")
                return
            }
            val name = et_name.text.toString()
            if (TextUtils.isEmpty(name)) {
                showShortToast(this, "请输入家人姓名")
                return
            }
            val phone = et_mobile.text.toString()
            if (TextUtils.isEmpty(phone)) {
                showShortToast(this, "请输入家人手机号")
                return
            }
            // The limit count is optional. It is not validated, so an empty field is sent as an
            // empty string.
            val limitMeCount = et_limit_number.text.toString()

            // Every request from this screen uses the fixed addType "lowerMember".
            val details = mapOf(
                "addType" to "lowerMember",
                "roleName" to role,
                "name" to name,
                "mobile" to phone,
                "number" to limitMeCount
            )
            // Success closes the form. A failure shows the returnMessage when present and keeps
            // the entered values, so the user can try again.
            addAuthFamilyAccount(details, object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    finish()
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    responseBean?.returnMessage?.let {
                        showShortToast(this@LowerAccountAddActivity, it)
                    }
                }

            })
        }
    }
}
