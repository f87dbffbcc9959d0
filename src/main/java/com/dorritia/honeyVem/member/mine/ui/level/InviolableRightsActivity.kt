/*
 * Shows the icon and description text of one level, read from HoneyContext's level collection
 * using the "level" intent extra.
 */
package com.dorritia.honeyVem.member.mine.ui.level

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.home.bean.LevelBean

class InviolableRightsActivity : BaseActivityNew() {
    override fun getLayoutId(): Int {

        return R.layout.act_inviolable_rights
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("等级权益")
    }

    override fun initData() {
        // The extra is used as a 1-based index, so level 3 reads index 2. A missing extra defaults
        // to 0 and gives index -1, so callers must pass at least 1.
        Glide.with(this).load((HoneyContext.getInstance().level[intent.getIntExtra("level",0)-1] as LevelBean).levelIcon).into(findViewById<ImageView>(R.id.iv_my_level))

        findViewById<TextView>(R.id.tv_my_quanyi).text = ((HoneyContext.getInstance().level[intent.getIntExtra("level",0)-1] as LevelBean).descText)
    }


}
