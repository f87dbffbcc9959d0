/*
 * Handles the confirm button of the spec dialog. It dismisses the dialog first, then builds a
 * ParamGoogs with the packing-bag count and ids, reads the chosen quantity from the count_right
 * widget, and calls addGWC with a ShopGuigeAddCallBack. Because dismissal comes first, a click
 * with no SKU chosen still closes the dialog but sends nothing.
 */
package com.dorritia.honeyVem.member.utils

import android.app.Dialog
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
 * 规格弹窗确认按钮：先关闭弹窗，再把所选规格和包装袋信息加入购物车
 */
class ShopGuigeDismissClickListener(val dialog: Dialog, val countGWD: Ref.IntRef, val parseObject: Ref.ObjectRef<*>, val skuBean: Ref.ObjectRef<*>, val view: View, val countShop: Ref.IntRef, val context: Context, val bean: GoodsListBean.ListItemBean, val carItemID: Ref.ObjectRef<String>, val guge: Ref.ObjectRef<*>, val window: Window) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val googs = ParamGoogs()
        googs.packingBagNumber = countGWD.element
        googs.packingBagSkuId = (parseObject.element as GoodsDetailBean?)!!.packingBagSku.id
        googs.packingBagSpuId = (parseObject.element as GoodsDetailBean?)!!.packingBagSku.spuId
        if (skuBean.element == null) {
            return
        }
        val text = view!!.findViewById<CountNumTextView>(R.id.count_right)
                .numText
                .text
        // The displayed text is parsed, e.g. "3" gives 3, and stored in the shared countShop ref;
        // non-numeric text throws.
        countShop.element = Integer.valueOf(text.toString())!!
        // The clicked view must be non-null here.
        addGWC(context, bean.id, HoneyContext.getInstance().sn, (skuBean.element as SKUBean?)!!.id, countShop.element.toString() + "", JSON.toJSONString(googs),
                ShopGuigeAddCallBack(this, v!!) as HoneyCallBack)
    }
}
