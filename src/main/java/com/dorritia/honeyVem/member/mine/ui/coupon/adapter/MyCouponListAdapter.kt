/*
 * Shows a member's coupons in a RecyclerView, choosing each row's look from the coupon's type
 * string, and lets a row open a detail screen or claim a pickup code. onCreateViewHolder inflates
 * the bare item layout, and onBindViewHolder fills every view from the CouponBean at that position
 * and sets two click listeners. A claim calls couponCup with the current location's sn, stores the
 * returned code on the bean, redraws the row and shows the code in a dialog. The list is read
 * through the public data property, so swapping it needs a notify call from the caller.
 */
package com.dorritia.honeyVem.member.mine.ui.coupon.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.coupon.bean.CouponBean
import com.dorritia.honeyVem.member.utils.couponCup
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.utils.startCouponDetailActivity
import com.dorritia.honeyVem.member.widget.QHDialog

class MyCouponListAdapter(val context: Context, var data: List<CouponBean>) : RecyclerView.Adapter<MyCouponListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // With a null parent, layout params from the item's root element are not applied against
        // the RecyclerView.
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_my_coupon, null)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // A position outside data gives null here, and the element!! below then throws, so
        // position must index into data.
        val element = data.getOrNull(position)
        val itemView = holder!!.itemView
        // Every branch sets visibility on the views it uses because a recycled holder may still
        // show another type's state.
        when(element!!.type){
            "4"->{
                itemView.findViewById<LinearLayout>(R.id.ll_coupon_money).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_coupon_laiyibei).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_coupon_quhuo).visibility = View.GONE
                // Show only the integer part of the deduction
                if (element.deduct!!.contains(".")){
                    // For a deduct of "10.50", indexOf(".") is 2, so substring(0,2) shows "10".
                    itemView.findViewById<TextView>(R.id.tv_coupon_deduct).text = element.deduct!!.substring(0,element.deduct!!.indexOf("."))
                }else{
                    itemView.findViewById<TextView>(R.id.tv_coupon_deduct).text = element.deduct
                }
                itemView.findViewById<TextView>(R.id.flag).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_discount).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_coupon_minCost).text = "满${element.minCost}可用"
                itemView.findViewById<LinearLayout>(R.id.rl_coupon_item).setBackgroundResource(R.mipmap.mycoupon)
            }
            "1"->{
                itemView.findViewById<LinearLayout>(R.id.ll_coupon_money).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_coupon_laiyibei).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.rl_coupon_item).setBackgroundResource(R.mipmap.quhuo)
                if (element.extraCode.isNullOrEmpty()){
                    // The claim button shows only while no extraCode is stored, and a successful
                    // claim hides it when the row is bound again.
                    itemView.findViewById<TextView>(R.id.tv_coupon_quhuo).visibility = View.VISIBLE
                }else{
                    itemView.findViewById<TextView>(R.id.tv_coupon_quhuo).visibility = View.GONE
                }
            }
            else->{
                itemView.findViewById<LinearLayout>(R.id.ll_coupon_money).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_coupon_laiyibei).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_coupon_quhuo).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_coupon_deduct).text = element.deduct
                itemView.findViewById<TextView>(R.id.flag).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_discount).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_coupon_minCost).text = "满${element.minCost}可用"
                itemView.findViewById<LinearLayout>(R.id.rl_coupon_item).setBackgroundResource(R.mipmap.mycoupon)
            }
        }

        itemView.findViewById<TextView>(R.id.tv_coupon_name).text = element.name
        // validTime must be at least ten characters long, or substring throws; only that prefix
        // follows the label.
        itemView.findViewById<TextView>(R.id.tv_coupon_validTime).text = "有效期至${element.validTime!!.substring(0,10)}"

        itemView.findViewById<LinearLayout>(R.id.ll_item_content).setOnClickListener {
            // The whole bean is serialized to a JSON string with fastjson and passed to the detail
            // screen.
            context.startCouponDetailActivity(context,JSON.toJSONString(element))
        }

        itemView.findViewById<TextView>(R.id.tv_coupon_quhuo).setOnClickListener {
            // The listener is set on every bind, even when the button is hidden, and it captures
            // this bind's position and element.
            context.couponCup(HoneyContext.getInstance().loactionSn.sn, element.id!!,object :HoneyCallBack(){
                override fun onSuccess(bean: String?) {
                    element.extraCode = bean
                    // Binding the row again runs the type "1" branch with extraCode now set, so
                    // the claim button is hidden.
                    notifyItemChanged(position)
                    QHDialog(context).showQhCode(bean)
                }

                override fun onFail(bean: HoneyResponseBean?) {
                    // On failure the server's returnMessage is shown as a short toast.
                    showShortToast(context,bean!!.returnMessage)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The holder caches no child views, so each bind looks its views up by id.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
