/*
 * Handles the goods-detail response. It parses the JSON into the shared GoodsDetailBean holder,
 * shows the count widget, shows the price if a SKU is already held, loads the first large image
 * and builds the spec rows. A click on a spec row goes to a GuigeClickListener built with this
 * callback and two maps made fresh for this response.
 */
package com.dorritia.honeyVem.member.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.goods.GoodsDetailBean
import com.dorritia.honeyVem.member.goods.GoodsListBean
import com.dorritia.honeyVem.member.goods.GuigeItemHelper
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import kotlin.jvm.internal.Ref

internal class ShopGuigeDetailCallback(
    val view: View,
    val parseObject: Ref.ObjectRef<GoodsDetailBean>,
    val skuBean: Ref.ObjectRef<SKUBean>,
    val countShop: Ref.IntRef,
    val context: Context,
    val selectstring: Ref.ObjectRef<String>,
    val params: HashMap<String, String>,
    val bean: GoodsListBean.ListItemBean,
    val countGWD: Ref.IntRef,
    val guge: Ref.ObjectRef<View>,
    val goodsNum: Ref.ObjectRef<TextView>
) : HoneyCallBack() {
    override fun onSuccess(result: String) {
        view.findViewById<CountNumTextView>(R.id.count_right).visibility = View.VISIBLE
        parseObject.element = JSON.parseObject(result, GoodsDetailBean::class.java)
        // Only the goods count is priced here; the bag listener adds the bag cost later.
        skuBean.element?.let {
            view.findViewById<TextView>(R.id.tv_money).text =
                    getDoubleType(it.salePrice.toDouble() * countShop.element.toDouble())
        }

        Glide.with(context)
            .load(parseObject.element!!.mdmSpu.bigImgUrlList.get(0))
            .into(view.findViewById<ImageView>(R.id.shop_bg))

        val shop_Guige_nums: HashMap<Int, Int> =
                HashMap<Int, Int>() //商品中id和数量的map(一共几条商品)
        // Both maps start empty on every successful response, so choices from an earlier response
        // are not carried over.
        val shop_Guige_string: HashMap<Int, String> = HashMap<Int, String>()
        GuigeItemHelper(
            context, view.findViewById<LinearLayout>(R.id.guige_container), parseObject.element!!.mdmSpu,
            GuigeClickListener(this, shop_Guige_nums, shop_Guige_string)
        )
    }

    /**
     * Failures are ignored, and the view keeps whatever it showed before.
     */
    override fun onFail(responseBean: HoneyResponseBean) {

    }
}
