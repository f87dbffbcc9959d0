/*
 * Handles the add-to-cart button inside the spec dialog without closing it. It builds a ParamGoogs
 * with the packing-bag count and ids, reads the chosen quantity from the count_right widget, and
 * calls addGWC. The Ref holders are shared with the code that built the dialog: countShop is
 * written here, and caritemId, paramGoogs1 and goodsNum are updated later by ShopGuigeCallBack.
 */
package com.dorritia.honeyVem.member.utils

import android.content.Context
import android.view.View
import android.view.Window

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.goods.GoodsDetailBean
import com.dorritia.honeyVem.member.goods.GoodsListBean
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.widget.CountNumTextView

import kotlin.jvm.internal.Ref

/**
 * 规格弹窗中的加入购物车按钮：弹窗保持打开，把所选规格和包装袋信息加入购物车
 */
class ShopGuigeClickListener(val countGWD: Ref.IntRef, val parseObject: Ref.ObjectRef<*>, val skuBean: Ref.ObjectRef<*>, val view: View, val countShop: Ref.IntRef, val context: Context, val bean: GoodsListBean.ListItemBean, val guge: Ref.ObjectRef<*>, val window: Window, val caritemId: Ref.IntRef, val paramGoogs1: Ref.ObjectRef<ParamGoogs>, val goodsNum: Ref.ObjectRef<*>) : View.OnClickListener {
    override fun onClick(v: View?) {
        val googs = ParamGoogs()
        googs.packingBagNumber = countGWD.element
        // The packing-bag fields are read before the SKU check, so parseObject must already hold a
        // GoodsDetailBean with a packingBagSku.
        googs.packingBagSkuId = (parseObject.element as GoodsDetailBean?)!!.packingBagSku.id
        googs.packingBagSpuId = (parseObject.element as GoodsDetailBean?)!!.packingBagSku.spuId
        if (skuBean.element == null) {
            return
        }
        val text = view!!.findViewById<CountNumTextView>(R.id.count_right)
                .numText
                .text
        // Quantity comes from the widget's displayed text, e.g. "2" becomes 2; non-numeric text
        // throws NumberFormatException.
        countShop.element = Integer.valueOf(text.toString())!!
        addGWC(context, bean.id, HoneyContext.getInstance().sn, (skuBean.element as SKUBean?)!!.id, countShop.element.toString() + "", JSON.toJSONString(googs),
                ShopGuigeCallBack(this, v) as HoneyCallBack)
    }
}
