/*
 * Shows the member's institution verification details, read only from the AuthDetailsHolder cache.
 * initView draws from the cache at once. initData asks the server only when the cache is empty,
 * stores the parsed result and then redraws. The reset button leaves for the screen opened by
 * toCompanyNoneAuth.
 */
package com.dorritia.honeyVem.member.mine.ui.auth

import android.os.Bundle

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
import com.dorritia.honeyVem.member.utils.toCompanyNoneAuth
import kotlinx.android.synthetic.main.activity_company_auth.*

class CompanyAuthActivity: BaseActivityNew() {

    private val agencyTypeMap = mutableMapOf(
            "政务机构" to "MC0601",
            "事业单位" to "MC0602",
            "国企" to "MC0603",
            "银行" to "MC0604",
            "学校" to "MC0605",
            "医院" to "MC0606",
            "企业" to "MC0607",
            "其他机构" to "MC0608"
    )
    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("机构认证")
        btn_reset_auth.setOnClickListener(this)

        // With a cached value this fills the screen immediately; with none it does nothing, and
        // the request in initData fills it later.
        refreshView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_company_auth
    }

    override fun initData() {
        // Skipping the request when cached avoids a network call on every visit.
        if (AuthDetailsHolder.authDetails == null) {
            getMemberAuthStatus(object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    val details = JSON.parseObject(result, AuthStatesBean::class.java)
                    // The holder must be filled before refreshView, because refreshView reads
                    // nothing else.
                    AuthDetailsHolder.initData(details)
                    refreshView()
                }

                // A failure is ignored: fields stay empty and the holder stays null, so the next
                // initData on this screen requests again.
                override fun onFail(responseBean: HoneyResponseBean?) {
                }

            })
        }
    }

    fun refreshView() {
        val details = AuthDetailsHolder.authDetails
        if (details != null) {
            // The avatar comes from HoneyContext rather than from details; the default head image
            // is used as the placeholder and on error.
            Glide.with(this).load(HoneyContext.getInstance().avatarUrl).apply(
                    RequestOptions.errorOf(R.drawable.mine_default_head_image).placeholder(R.drawable.mine_default_head_image)
            ).into(civ_head)
            // tv_real_name and tv_company_name both show agencyName.
            tv_real_name.text = details.agencyName
            // The map is keyed by display name, so the name is found by the stored code. A code
            // with no entry in agencyTypeMap sets the text to null.
            tv_company_type.text = agencyTypeMap.entries.firstOrNull { it.value == details.agencyType }?.key
            tv_company_name.text = details.agencyName
            tv_company_legal_person.text = details.legalPerson
            tv_company_register_code.text = details.ucc
            tv_company_operator_name.text = details.operator
            tv_company_operator_phone.text = details.operatorMobile
        }
    }

    // btn_reset_auth registered this activity as its listener in initView, and its click is
    // matched here by view identity.
    override fun onChildClick(view: Any) {
        when(view){
            btn_reset_auth -> {
                toCompanyNoneAuth(this)
            }
        }
    }
}
