/*
 * Shows the about screen: it sets the title to "关于我们", returns act_about as its layout id, and
 * loads no data.
 */
package com.dorritia.honeyVem.member.mine.ui

import android.os.Bundle

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew

class AboutActivity : BaseActivityNew() {

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("关于我们")
    }

    override fun getLayoutId(): Int = R.layout.act_about

    override fun initData() {
    }
}
