/*
 * Collects a superior's registered mobile number plus the user's own role and name, and submits
 * them as a "superMember" request through addAuthFamilyAccount. The fields are checked in the
 * order mobile, role, name, and the first empty one shows its hint and stops, so each tap shows at
 * most one hint. The screen closes on success and stays open with the server message on failure.
 */
package com.dorritia.honeyVem.member.mine.ui.family

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.showShortToast
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.utils.addAuthFamilyAccount

class SuperiorAccountAddActivity : BaseActivityNew() {
    override fun getLayoutId(): Int {
        return R.layout.activity_superior_account_add
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this@SuperiorAccountAddActivity)
        findViewById<Button>(R.id.btn_send_apply).setOnClickListener(this@SuperiorAccountAddActivity)
    }

    override fun initData() {
    }

    override fun onChildClick(view: Any) {
        // The back icon closes the screen without sending anything.
        if (view == findViewById<ImageView>(R.id.iv_back)) {
            finish()
        } else if (view == findViewById<Button>(R.id.btn_send_apply)) {
            // TextUtils.isEmpty counts only a null or zero-length string as empty. A value made
            // only of spaces passes this check and is sent exactly as typed; the same holds for
            // role and name.
            val mobile = findViewById<EditText>(R.id.et_superior_mobile).text.toString()
            when {
                TextUtils.isEmpty(mobile) -> {
                    showShortToast(this@SuperiorAccountAddActivity, "请输入上级注册手机号")
                }
                else -> {
                    val role = findViewById<EditText>(R.id.et_role).text.toString()
                    when {
                        TextUtils.isEmpty(role) -> {
                            showShortToast(this@SuperiorAccountAddActivity, "请输入你的角色")
                        }
                        else -> {
                            val name = findViewById<EditText>(R.id.et_name).text.toString()
                            when {
                                TextUtils.isEmpty(name) -> {
                                    showShortToast(this@SuperiorAccountAddActivity, "请输入你的姓名")
                                }
                                else -> {
                                    // The request map holds addType, fixed to "superMember", plus
                                    // the three typed values under the keys roleName, name and
                                    // mobile.
                                    val params = mutableMapOf<String, String>()
                                    params["addType"] = "superMember"
                                    params["roleName"] = role
                                    params["name"] = name
                                    params["mobile"] = mobile
                                    // On success the activity finishes. On failure it shows the
                                    // returned message when one is present and keeps the typed
                                    // input for another try.
                                    addAuthFamilyAccount(params, object : HoneyCallBack() {
                                        override fun onSuccess(result: String?) {
                                            finish()
                                        }

                                        override fun onFail(responseBean: HoneyResponseBean?) {
                                            responseBean?.returnMessage?.let { showShortToast(this@SuperiorAccountAddActivity, it) }
                                        }
                                    })
                                }
                            }
                        }
                    }
                }
            }
        }
    }

}
