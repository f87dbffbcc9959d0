/*
 * Binds a list of coupons to selectable rows in a RecyclerView. Each row shows the coupon's spend
 * threshold, name, expiry and amount. Tapping a row toggles that coupon's isChecked, clears every
 * other coupon's flag and redraws the whole list. When type is "1", rows get one background and
 * can be tapped; any other type gets another background and disables tapping.
 */
package com.dorritia.honeyVem.member.order.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.mine.ui.coupon.bean.CouponBean

import kotlinx.android.synthetic.main.item_select_coupon.view.*

class MyCouponListSelectAdapter(val context: Context, var data: List<CouponBean>, var type: String) : RecyclerView.Adapter<MyCouponListSelectAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {

        val info = data.getOrNull(position)

        with(holder!!.itemView) {

            tv_coupon_minCost.text = "满${info!!.minCost}可用"//使用门槛



            //增加背景
            rl_check_coupon.setBackgroundResource(if (type.equals("1")) R.mipmap.usecoupon else R.mipmap.uncoupon)

            tv_coupon_name.text = info.name//优惠券名称

            tv_coupon_validTime.text = "有效期至${info.validTime}"//截止日期


            order_check_coupon.isSelected = info.isChecked
            //如果是折扣券
            if ("4" == info.type) {
                //删除抵用券标签
                flag.visibility = View.GONE
                // For a type "4" coupon, the amount is cut at the first dot, so a deduct of
                // "12.50" is shown as "12".
                var deduct = info.deduct!!
                if (deduct.contains(".")){
                    deduct = deduct.substring(0, deduct.indexOf("."))
                }
                tv_coupon_money.text = deduct//减去的金额
                tv_discount.visibility = View.VISIBLE
            } else {
                flag.visibility = View.VISIBLE
                tv_discount.visibility = View.GONE

                tv_coupon_money.text = info.deduct//减去的金额
            }
            //点击事件
            setOnClickListener {
                // The counter walks the list alongside forEach so the tapped position can be
                // matched. The tapped coupon flips, and all others are set to false, which leaves
                // at most one coupon checked.
                var index = 0
                holder.itemView.order_check_coupon.isSelected = !(it.order_check_coupon.isSelected)
                data.forEach {
                    var i = index++
                    if (i == position) {

                        it.isChecked = !it.isChecked

                    } else {
                        it.isChecked = false
                    }
                }
                // Rebinding every row redraws each check mark from isChecked. This also clears the
                // mark on the row that was checked before.
                notifyDataSetChanged()
            }
            rl_check_coupon.setBackgroundResource(if (type.equals("1")) R.mipmap.usecoupon else R.mipmap.uncoupon)


            // This must come after setOnClickListener, because setting a listener makes the row
            // clickable again. Here only type "1" keeps the row clickable.
            if (type.equals("1")) {
                order_check_coupon.isEnabled = true
                isClickable =true
            } else {
                order_check_coupon.isEnabled = false
                isClickable =false
            }


        }

    }

    override fun getItemCount(): Int {

        return data.size
    }


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyCouponListSelectAdapter.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_select_coupon, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview)

}
