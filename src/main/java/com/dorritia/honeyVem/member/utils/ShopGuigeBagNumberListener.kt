/*
 * Handles the bag counter's add and delete events. Each event records the new bag count, rewrites
 * the spec text and the total price in the detail view, then asks the cart cache for the cart
 * count, which comes back to OnAddUiTask or OnDelUiTask for the badge. The Ref holders are mutable
 * cells, so values written here are seen by every object that holds the same Ref.
 */
package com.dorritia.honeyVem.member.utils

import android.view.View
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.goods.GoodsDetailBean
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import kotlin.jvm.internal.Ref

/**
 * Reacts to bag count changes by recomputing the total and refreshing the cart badge.
 */
internal class ShopGuigeBagNumberListener(
    val countGWD: Ref.IntRef,
    val selectstring: Ref.ObjectRef<String>,
    val view: View,
    val skuBean: Ref.ObjectRef<SKUBean>,
    val countShop: Ref.IntRef,
    val parseObject: Ref.ObjectRef<GoodsDetailBean>,
    val goodsNum: Ref.ObjectRef<TextView>
) : CountNumTextView.OnNumberNormalChanged {
    override fun onAdd(number: String) {
        countGWD.element = number.toInt()
        // The bag count is stored before this check, so it is kept even when no SKU is chosen yet
        // and the view stays unchanged.
        if (skuBean.element == null) return
        view.findViewById<TextView>(R.id.tv_detail).text = selectstring.element
        // Total = SKU price × goods count + bag count × bag price, so 12.5 × 2 + 3 × 0.2 gives
        // "25.60".
        view.findViewById<TextView>(R.id.tv_money).text =
            getDoubleType(
                skuBean.element!!.salePrice.toDouble() * countShop.element.toDouble() + countGWD.element.toDouble() * parseObject.element!!.packingBagSku.salePrice
            )
        goodsNum.element!!.visibility = View.VISIBLE
        CartGoodsCacheUtils.getInstance().getCartGoodsNumber(OnAddUiTask(this))
    }

    override fun onDel(number: String) {
        countGWD.element = number.toInt()
        if (skuBean.element == null) return
        view.findViewById<TextView>(R.id.tv_detail).text = selectstring.element
        view.findViewById<TextView>(R.id.tv_money).text =
            getDoubleType(
                skuBean.element!!.salePrice.toDouble() * countShop.element.toDouble() + countGWD.element.toDouble() * parseObject.element!!.packingBagSku.salePrice
            ).toString()
        goodsNum.element!!.visibility = View.VISIBLE
        CartGoodsCacheUtils.getInstance().getCartGoodsNumber(OnDelUiTask(this))
    }
}
