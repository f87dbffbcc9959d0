/*
 * Shows one application record passed in as a JSON string under the "detail" extra. It parses the
 * string into an AppliItemBean and fills the address, time, remark and status texts from it. The
 * comma-separated image URLs go into a three-column grid. The adapter is built in initView around
 * imgList itself, so initData adds to that list and notifies the adapter instead of handing it a
 * new list.
 */
package com.dorritia.honeyVem.member.mine.ui.application

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import kotlinx.android.synthetic.main.act_application_record_detail.*

class ApplicationRecordDetailActivity : BaseActivityNew() {

    var mAdapter: ApplicationRecordDetailAdapter? = null
    var recordDetail: AppliItemBean? = null
    // Raw JSON taken from the intent and kept after parsing.
    var detail = ""
    // The same list instance is given to mAdapter, so anything added here is what the grid shows
    // after a notify.
    var imgList: MutableList<String> = mutableListOf()

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("申请记录详情")

        rv_application_detail.layoutManager = GridLayoutManager(this, 3)
        mAdapter = ApplicationRecordDetailAdapter(this, imgList)
        rv_application_detail.adapter = mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.act_application_record_detail
    }

    override fun initData() {
        detail = intent.getStringExtra("detail") ?: ""

        recordDetail = JSON.parseObject(detail, AppliItemBean::class.java)
        recordDetail?.let {
            tv_app_address.text = it.provinceName + it.cityName + it.districtName + it.address
            tv_app_time.text = it.createDate
            // The remark row is only ever made visible here; a null or empty remark leaves it as
            // the layout defines it.
            if (it.remark?.isNotEmpty() == true) {
                tv_app_remark.text = it.remark
                ll_app_remark.visibility = View.VISIBLE
            }

            when {
                it.status == "audit" -> {
                    tv_app_coupon.text = "暂无回复，正在处理中…"
                    tv_app_status.text = "暂无回复，正在处理中…"
                }
                it.status == "pass" -> {
                    // The coupon count is the number of comma-separated ids, e.g. "12,34,56" gives
                    // 3 in the message.
                    val split = it.couponIds!!.split(",")
                    tv_app_coupon.text = "系统赠送您${split.size}张满减券，请到“我的-优惠券”前往查看！"
                    // A non-empty auditRemark replaces the default success text.
                    if (TextUtils.isEmpty(it.auditRemark)) {
                        tv_app_status.text = "恭喜您，设备申请成功。请等待安装！"
                    } else {
                        tv_app_status.text = it.auditRemark
                    }
                }
                else -> {
                    tv_app_coupon.text = "审核未通过"
                    tv_app_status.text = "审核未通过"
                }
            }

            // Each comma-separated piece becomes one grid cell, e.g. "a.jpg,b.jpg" adds two
            // images.
            val split = it.images!!.split(",")
            imgList.addAll(split)
            mAdapter?.notifyDataSetChanged()
        }
    }
}
