/*
 * Loads the user's coupons once when the screen opens and shows them in a list. A "no coupon"
 * layout is shown instead when the server returns none, and a loading indicator covers the
 * request. initView must run before initData, because the callback needs mAdapter and couponList
 * to exist by then.
 */
package com.dorritia.honeyVem.member.mine.ui.coupon

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.coupon.adapter.MyCouponListAdapter
import com.dorritia.honeyVem.member.mine.ui.coupon.bean.CouponBean
import com.dorritia.honeyVem.member.utils.showShortToast
import kotlinx.android.synthetic.main.act_my_coupon.*

class MyCouponActivity : BaseActivityNew() {

    // mAdapter is created in initView over couponList, and the callback later refreshes that same
    // list object through it.
    var mAdapter: MyCouponListAdapter ?= null ;
    var couponList : MutableList<CouponBean> = mutableListOf() ;

    override fun getLayoutId() = R.layout.act_my_coupon

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("优惠券")
        tv_my_coupon.layoutManager = LinearLayoutManager(this)
        mAdapter = MyCouponListAdapter(this, couponList)
        tv_my_coupon.adapter = mAdapter
    }

    override fun initData() {
        showLoading()
        // Success replaces the whole list with the parsed response, which is read directly as a
        // JSON array of CouponBean.
        com.dorritia.honeyVem.member.utils.couponList(object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                hideLoading()
                couponList.clear()
                couponList.addAll(JSON.parseArray(result, CouponBean :: class.java))
                // Only the empty-state layout changes visibility here, and the list view itself
                // stays as it is.
                if(!couponList.isEmpty()) {
                    ll_no_coupon.visibility = View.GONE
                } else {
                    hideLoading()
                    ll_no_coupon.visibility = View.VISIBLE
                }
                mAdapter?.notifyDataSetChanged();
            }

            // Failure stops the loading indicator and leaves the current list unchanged, showing a
            // message only when the response has one.
            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
                responseBean?.returnMessage?.let { this@MyCouponActivity.showShortToast(it) }
            }
        })
    }

}
