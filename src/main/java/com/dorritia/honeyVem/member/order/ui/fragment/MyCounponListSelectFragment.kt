/*
 * Shows one tab of a coupon picker. newInstance stores type and couponStr as arguments. initView
 * builds the list and picks couponCanuse or couponUnuse by type. initData parses couponStr, splits
 * it by canUse into those same two lists in place, then refreshes the adapter and the empty-state
 * view. With type "1" a confirm text is shown, and tapping it returns the coupons to the calling
 * activity as its result.
 */
package com.dorritia.honeyVem.member.order.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseFragmentNew
import com.dorritia.honeyVem.member.mine.ui.coupon.bean.CouponBean
import com.dorritia.honeyVem.member.order.ui.adapter.MyCouponListSelectAdapter
import com.smile.sdk.utils.UnitUtils

class MyCounponListSelectFragment : BaseFragmentNew(), View.OnClickListener {

    private var mAdapter: MyCouponListSelectAdapter? = null
    /**
     * Read from arguments on each access; a missing value becomes an empty string, which matches
     * neither "1" nor "2".
     */
    private val type get() = arguments?.getString("type") ?: ""
    private val couponStr get() = arguments?.getString("couponStr") ?: ""

    companion object {

        fun newInstance(type: String?, couponStr: String): MyCounponListSelectFragment {
            val contentFragment = MyCounponListSelectFragment()
            // A null type throws here, so type is always set before initView and initData run.
            // Kept as arguments, so a fragment that the system recreates still has them.
            contentFragment.arguments = Bundle().apply {
                putString("type", type ?: throw NullPointerException())
                putString("couponStr", couponStr)
            }
            return contentFragment
        }
    }

    /**
     * Filled in place by initData and never reassigned, so the object given to the adapter in
     * initView is the one that receives the coupons.
     */
    var couponCanuse: MutableList<CouponBean> = mutableListOf()
    var couponUnuse: MutableList<CouponBean> = mutableListOf()
    var couponList: MutableList<CouponBean> = mutableListOf()


    override fun initData() {
        couponList = JSON.parseArray(couponStr, CouponBean::class.java) as MutableList<CouponBean>
        if (couponList.isNotEmpty()) {
            couponList.forEach {
                // Only canUse equal to "1" counts as usable; any other value, null included, goes
                // to couponUnuse. Example: canUse "1", "0" and null give one usable and two
                // unusable coupons.
                if (it.canUse == "1")
                    couponCanuse.add(it)
                else
                    couponUnuse.add(it)
            }
        }

        // The ?. skips the refresh while mAdapter is still null.
        mAdapter?.notifyDataSetChanged()
        // The empty-state view follows the half this tab shows; for any other type it keeps its
        // layout visibility.
        when (type) {
            "1" -> {
                view!!.findViewById<LinearLayout>(R.id.icuErrowCoupon)?.visibility = if (couponCanuse.isEmpty()) View.VISIBLE else View.GONE
            }
            "2" -> {
                view!!.findViewById<LinearLayout>(R.id.icuErrowCoupon)?.visibility = if (couponUnuse.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun initView() {

        val couponHeight = UnitUtils.dp2px(context, 70F)
        val padding = UnitUtils.dp2px(context, 16F)


        view!!.findViewById<TextView>(R.id.tvSureCoupon)?.visibility = if (type == "1") View.VISIBLE else View.GONE
        // The 70dp bottom padding is added only when the confirm text is visible, that is for type
        // "1".
        view!!.findViewById<RecyclerView>(R.id.rv_select_coupon)?.setPadding(padding, 0, padding, if (type == "1") couponHeight else 0)
        view!!.findViewById<RecyclerView>(R.id.rv_select_coupon)?.layoutManager = LinearLayoutManager(activity)
        val list = if (type == "1") couponCanuse else couponUnuse
        mAdapter = MyCouponListSelectAdapter(activity, list, type)
        view!!.findViewById<RecyclerView>(R.id.rv_select_coupon)?.adapter = mAdapter

        view!!.findViewById<TextView>(R.id.tvSureCoupon)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // v is compared by equality with the confirm view; other clicks do nothing.
            view!!.findViewById<TextView>(R.id.tvSureCoupon) -> {
                val intent = Intent()
                // The extra holds couponList, every parsed coupon from both halves, serialized
                // back to JSON.
                intent.putExtra("selectCoupon", JSON.toJSONString(couponList))
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
                // Called after finish, so the closing uses the alpha_in and alpha_out animations.
                activity?.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_my_couponlist_select

}
