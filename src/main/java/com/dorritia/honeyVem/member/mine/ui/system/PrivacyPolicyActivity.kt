/*
 * Sets up a settings page that shows the act_privacy_policy layout under a fixed title and loads
 * no data.
 */
package com.dorritia.honeyVem.member.mine.ui.system

import android.os.Bundle

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew

class PrivacyPolicyActivity:BaseActivityNew(){
    override fun getLayoutId():Int {
        return R.layout.act_privacy_policy
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("隐私政策和服务条款")
    }
    override fun initData() {

    }
}
