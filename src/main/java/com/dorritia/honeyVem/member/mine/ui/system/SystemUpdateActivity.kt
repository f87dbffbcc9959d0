/*
 * Builds the system-settings screen. It shows the app's version name and loads two values at
 * startup: the registration-protocol text and the password-free payment flag. Toggling the switch
 * sends the new flag back through updateNoPwd. The xieyi field holds the protocol text so that a
 * tap on the agreement row can open it with startQuestionDetail. A tap on the update row queries
 * version info, and an upgrade is started only when the server reports one.
 */
package com.dorritia.honeyVem.member.mine.ui.system

import android.os.Bundle
import android.text.TextUtils

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.UpdateBean
import com.dorritia.honeyVem.member.UpdateHelper
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyNetUtils
import com.dorritia.honeyVem.member.base.HoneyUrl
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.utils.getVersionCode
import com.dorritia.honeyVem.member.utils.showBlackToase
import com.dorritia.honeyVem.member.utils.getNoPwd
import com.dorritia.honeyVem.member.utils.getPrivacyPolicy
import com.dorritia.honeyVem.member.utils.updateNoPwd
import com.dorritia.honeyVem.member.utils.startQuestionDetail
import com.dorritia.honeyVem.member.utils.showShortToast
import com.google.gson.Gson
import com.smile.sdk.utils.AppUtils
import kotlinx.android.synthetic.main.act_system_update.*

class SystemUpdateActivity : BaseActivityNew() {
    // Replaced only by a non-null successful result from initData, so a tap on the agreement row
    // before that succeeds opens the initial value.
    var xieyi: String = ""

    /**
     * 获取布局文件id
     */
    override fun getLayoutId(): Int {
        return R.layout.act_system_update
    }

    /**
     * 初始化view
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("系统设置")
        tv_version_name.text = "为我健康App  V ${AppUtils.getVersionName(this)}"
        ll_system_update.setOnClickListener(this)
        ll_xieyi.setOnClickListener(this)
        // Setting isChecked in initData also fires this listener when the value changes, so the
        // loaded flag is sent back through updateNoPwd. A failed update shows the message, but the
        // switch stays where the user left it.
        swt_without_code_pay.setOnCheckedChangeListener { buttonView, isChecked ->
            updateNoPwd(isChecked, object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    showShortToast(this@SystemUpdateActivity, responseBean!!.returnMessage)
                }
            })
        }
    }

    /**
     * 获取数据
     */
    override fun initData() {
        getPrivacyPolicy("member_register_protocol",object :HoneyCallBack(){
            override fun onSuccess(result: String?) {
                if (result != null) {
                    xieyi = result
                }
            }
            override fun onFail(responseBean: HoneyResponseBean?) {
                showShortToast(this@SystemUpdateActivity, responseBean!!.returnMessage)
            }

        })
        getNoPwd(object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                // Only "1" turns the switch on, and any other string turns it off.
                swt_without_code_pay.isChecked = result == "1"
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                showShortToast(this@SystemUpdateActivity, responseBean.returnMessage)
            }
        })
    }

    // Clicks registered with setOnClickListener(this) arrive here, and the handler is chosen by
    // comparing the view with the two rows.
    override fun onChildClick(view: Any) {
        if (view == ll_system_update) {
            appUpdate()
        } else if (view == ll_xieyi) {
            startQuestionDetail(this, xieyi, "隐私政策和服务条款")
        }
    }

    /**
     * 系统更新
     */
    private fun appUpdate() {
        val map = hashMapOf<String, String>()
        map["appType"] = "用户端"
        map["sysType"] = "ANDROID"
        // The request sends the version code, while the screen shows the version name.
        map["version"] = getVersionCode(this)
        // Each callback hides the loading view, so it is dismissed whether the request succeeds or
        // fails.
        showLoading()
        HoneyNetUtils.get(HoneyUrl.VERSION_QUERY, map, object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                hideLoading()
                val bean = Gson().fromJson(result, UpdateBean::class.java)
                // Both fields must match. For example, status "on" with isUpgrade "0" goes to the
                // else branch, and TextUtils.equals returns false for a null field rather than
                // throwing.
                if (TextUtils.equals(bean.status, "on")&&TextUtils.equals(bean.isUpgrade,"1")) {
                    UpdateHelper.upDate(this@SystemUpdateActivity, bean)
                } else {
                    showBlackToase(this@SystemUpdateActivity, "")
                }
            }

            override fun onFail(responseBean: HoneyResponseBean) {
                hideLoading()
                showShortToast(this@SystemUpdateActivity, responseBean.returnMessage)
            }
        })
    }
}
