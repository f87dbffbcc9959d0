/*
 * Displays a member's person-authentication details from the shared AuthDetailsHolder cache.
 * initView calls refreshView at once, which fills the avatar, name and id fields only when the
 * cache already holds details. When the cache is empty, initData fetches the status, parses it
 * with fastjson into AuthStatesBean, stores it and calls refreshView again. The reset button sends
 * the member back to the unauthenticated person form.
 */
package com.dorritia.honeyVem.member.mine.ui.auth

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.bean.AuthStatesBean
import com.dorritia.honeyVem.member.utils.getMemberAuthStatus
import com.dorritia.honeyVem.member.utils.toPersonNoneAuth
import com.dorritia.honeyVem.member.widget.CircleImageView

class PersonAuthActivity : BaseActivityNew() {
    override fun initData() {
        // The request is skipped whenever cached details exist, so the screen keeps showing those
        // until the holder is reset.
        if (AuthDetailsHolder.authDetails == null) {
            getMemberAuthStatus(object : HoneyCallBack() {
                override fun onSuccess(data: String?) {
                    val authDetails = JSON.parseObject(data, AuthStatesBean::class.java)
                    AuthDetailsHolder.initData(authDetails)
                    refreshView()
                }

                // A failed request leaves the cache empty and the fields as the layout defines
                // them.
                override fun onFail(responseBean: HoneyResponseBean?) {

                }

            })
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("个人认证")

        refreshView()

        findViewById<Button>(R.id.btn_reset_auth).setOnClickListener(this)
    }

    fun refreshView() {
        AuthDetailsHolder.authDetails?.let {
            Glide.with(this)
                    .load(HoneyContext.getInstance().avatarUrl)
                    .apply(RequestOptions.errorOf(R.drawable.mine_default_head_image).placeholder(R.drawable.mine_default_head_image))
                    .into(findViewById<CircleImageView>(R.id.civ_head))

            findViewById<TextView>(R.id.tv_real_name).text = it.operator
            findViewById<TextView>(R.id.tv_name).text = it.operator
            // Shows disposeIdNo here, while the edit form prefills from idNo.
            findViewById<TextView>(R.id.tv_id_no).text = it.disposeIdNo
        }
    }

    override fun onChildClick(v: Any) {
        when (v) {
            findViewById<Button>(R.id.btn_reset_auth) -> toPersonNoneAuth(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_person_auth
    }

}
