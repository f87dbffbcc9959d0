/*
 * Shows the identity-authentication choice screen. initView registers the activity as click
 * listener on a close icon and two option texts. onChildClick compares the clicked object with
 * those same views, looked up again by id, and either hides the message container or opens the
 * person or company authentication flow.
 */
package com.dorritia.honeyVem.member.mine.ui.auth

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.utils.toCompanyNoneAuth
import com.dorritia.honeyVem.member.utils.toPersonNoneAuth

class IdentityAuthActivity : BaseActivityNew() {
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("身份认证")

        findViewById<ImageView>(R.id.tv_ia_message_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ia_auth_person).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_ia_auth_company).setOnClickListener(this)

    }

    override fun onChildClick(v: Any) {
        when (v) {
            // INVISIBLE keeps the container's space in the layout, so the rest of the screen does
            // not shift up.
            findViewById<ImageView>(R.id.tv_ia_message_close) -> findViewById<LinearLayout>(R.id.ll_ia_message_container).visibility = View.INVISIBLE
            findViewById<TextView>(R.id.tv_ia_auth_person) -> toPersonNoneAuth(this)
            findViewById<TextView>(R.id.tv_ia_auth_company) -> toCompanyNoneAuth(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_identity_auth
    }

}
