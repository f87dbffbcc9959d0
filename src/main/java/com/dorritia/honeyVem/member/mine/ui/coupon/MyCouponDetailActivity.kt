/*
 * Shows one coupon's details from the JSON string passed in the intent extra "detail", which
 * initView parses into a CouponBean. The coupon's type decides which blocks are visible. Type "1"
 * shows the pickup layout. Type "4" shows the amount with its decimal part cut off. Any other type
 * shows the amount as given. Name, validity and usage text are then filled for every type. Tapping
 * the pickup text calls couponCup with the location's sn and the coupon id, and the result either
 * reveals the pickup code or shows a toast.
 */
package com.dorritia.honeyVem.member.mine.ui.coupon

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.coupon.bean.CouponBean
import com.dorritia.honeyVem.member.utils.couponCup
import com.dorritia.honeyVem.member.utils.showShortToast
import com.smile.sdk.BaseApplication

class MyCouponDetailActivity:BaseActivityNew(){
    /**
     * Set in initView before any read; the click callback later reads its id from here.
     */
    lateinit var couponDetail:CouponBean
    override fun initData() {


    }

    override fun getLayoutId(): Int = R.layout.act_my_coupon_detal

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("优惠券详情")

        // A missing extra is passed to the parser as an empty string.
        couponDetail = JSON.parseObject(intent.getStringExtra("detail") ?: "", CouponBean::class.java)


        when (couponDetail.type) {
            "1" -> {

                findViewById<LinearLayout>(R.id.ll_coupon_money).visibility = View.GONE
                findViewById<TextView>(R.id.tv_coupon_laiyibei).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.rl_coupon_item).setBackgroundResource(R.mipmap.quhuo)

                //没有取货码
                if (couponDetail.extraCode.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_coupon_quhuo).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_type_quhuo).visibility = View.GONE

                } else {
                    findViewById<TextView>(R.id.tv_coupon_quhuo).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_type_quhuo).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_quhuo_number).text = couponDetail.extraCode
                }
            }
            "4" -> {
                // Truncates rather than rounds, so "20.50" shows as "20" and "15" stays "15".
                if (couponDetail.deduct!!.contains(".")){
                    //去掉小数部分
                    findViewById<TextView>(R.id.tv_coupon_deduct).text=couponDetail.deduct!!.substring(0,couponDetail.deduct!!.indexOf("."))
                }else{
                    findViewById<TextView>(R.id.tv_coupon_deduct).text = couponDetail.deduct
                }

                findViewById<LinearLayout>(R.id.ll_coupon_money).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_coupon_quhuo).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_type_quhuo).visibility = View.GONE
                // Only this branch hides flag and shows tv_discount; the else branch leaves both
                // as the layout defines them.
                findViewById<TextView>(R.id.flag).visibility = View.GONE
                findViewById<TextView>(R.id.tv_coupon_laiyibei).visibility = View.GONE
                findViewById<TextView>(R.id.tv_discount).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_coupon_minCost).text = "满" + couponDetail.minCost + "可用"
                findViewById<LinearLayout>(R.id.rl_coupon_item).setBackgroundResource(R.mipmap.mycoupon)
            }
            else -> {
                findViewById<LinearLayout>(R.id.ll_coupon_money).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_coupon_quhuo).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_type_quhuo).visibility = View.GONE
                findViewById<TextView>(R.id.tv_coupon_laiyibei).visibility = View.GONE

                findViewById<TextView>(R.id.tv_coupon_deduct).text = couponDetail.deduct
                findViewById<TextView>(R.id.tv_coupon_minCost).text = "满" + couponDetail.minCost + "可用"
                findViewById<LinearLayout>(R.id.rl_coupon_item).setBackgroundResource(R.mipmap.mycoupon)
            }
        }

        findViewById<TextView>(R.id.tv_coupon_name).text=couponDetail.name
        // Only the first ten characters of validTime are shown after the prefix.
        findViewById<TextView>(R.id.tv_coupon_validTime).text="有效期至"+couponDetail.validTime!!.substring(0,10)
        findViewById<TextView>(R.id.tv_remark).text=couponDetail.useDesc

        // The listener is attached for every type, but the button is visible only for type "1"
        // coupons without a pickup code.
        findViewById<TextView>(R.id.tv_coupon_quhuo).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //优惠券取货，参数用券的id
                BaseApplication.context.couponCup(HoneyContext.getInstance().loactionSn.sn,couponDetail.id!!,object : HoneyCallBack(){
                    // The returned string goes into the same views that a stored extraCode fills,
                    // so the screen ends up as if the coupon had opened with that code.
                    override fun onSuccess(result: String?) {
                        findViewById<TextView>(R.id.tv_coupon_quhuo).visibility=View.GONE
                        findViewById<LinearLayout>(R.id.ll_type_quhuo).visibility=View.VISIBLE
                        findViewById<TextView>(R.id.tv_quhuo_number).text=result
                    }

                    override fun onFail(responseBean: HoneyResponseBean?) {
                        showShortToast(BaseApplication.context,responseBean!!.returnMessage)
                    }

                })
            }

        })
    }
}
