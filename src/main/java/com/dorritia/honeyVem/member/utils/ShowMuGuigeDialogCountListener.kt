/*
 * Reacts to quantity changes from a CountNumTextView by writing the new count into shared Ref
 * holders, so any code holding the same holders sees it. Each change recomputes the total in
 * tv_money from the two combination prices, the count and the packing bags. Adding then checks
 * stock against the cart in a callback. Deleting reloads the matching cart entry's parameters and
 * item id.
 */
package com.dorritia.honeyVem.member.utils

import android.util.Log
import android.view.View
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.goods.bean.CartComGoodsBean
import com.dorritia.honeyVem.member.goods.bean.ComGoodsDetailsBean
import com.dorritia.honeyVem.member.goods.bean.SpuCombDetailBean
import com.dorritia.honeyVem.member.goods.bean.TeaSkuBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.google.gson.Gson

import kotlin.jvm.internal.Ref

/**
 * Every argument is a mutable Ref holder shared with the creator, so reads see its latest values
 * and writes flow back. skuBean and parseObject must be set before any change arrives, since both
 * are dereferenced with !!.
 */
class ShowMuGuigeDialogCountListener(
    private val countShop: Ref.IntRef,
    private val view: View,
    private val skuBean: Ref.ObjectRef<SKUBean?>,
    private val spugoods: Ref.ObjectRef<SpuCombDetailBean>,
    private val spugoods2: Ref.ObjectRef<SpuCombDetailBean>,
    private val countGWD: Ref.IntRef,
    private val parseObject: Ref.ObjectRef<ComGoodsDetailsBean?>,
    private val goodsNum: Ref.ObjectRef<TeaSkuBean?>,
    private val paramGoogs1: Ref.ObjectRef<ParamGoogs>,
    private val caritemId: Ref.IntRef
) : CountNumTextView.OnNumberNormalChanged {
    override fun onAdd(number: String) {
        countShop.element = number.toInt()
        view.findViewById<CountNumTextView>(R.id.count_gwc).maxCount = countShop.element
        // The total is (this SKU's combPrice + getcanuser's combSku.combPrice) × count + bag count
        // × bag salePrice. For example, (10 + 5) × 2 + 1 × 0.5 = 30.5, before getDoubleType
        // formats it.
        view.findViewById<TextView>(R.id.tv_money).text = getDoubleType(
                                ((skuBean.element!!.combPrice.toDouble() + getcanuser(spugoods.element,spugoods2.element).combSku.combPrice.toDouble()) * countShop.element) + (countGWD.element.toDouble() * parseObject.element!!.packingBagSku.salePrice.toDouble()))
        // The stock check runs in a callback, so the price above is already shown for the
        // unchecked count.
        CartGoodsCacheUtils.getInstance()
            .getCartGoodsNumber(object :
                ThreadUtils.UIParamTask<Int> {
                override fun doOnUI(number: Int?) {
                    // With no cart count returned, or no stock limit held, the stock check is skipped.
                    if (number == null || goodsNum.element == null) return
                    // The would-be quantity is the cart count plus getcanuser's combSku.skuNumbers
                    // plus the new count, e.g. 3 + 1 + 4 = 8.
                    val num = number!!.toInt() + getcanuser(spugoods.element,spugoods2.element).combSku.skuNumbers + countShop.element
                    Log.i("===", "=====合计===$num")
                    // Over the limit, the allowed maximum is the limit minus the other two parts,
                    // e.g. 6 − 1 − 3 = 2.
                    if (num > goodsNum.element!!.skuNumbers) {
                        showToast(
                            view.context,
                            "库存不足，最大可购买数量 ${
                            (goodsNum.element!!.skuNumbers - getcanuser(
                                    spugoods.element,
                                    spugoods2.element
                                ).combSku.skuNumbers - number).toString()
                            }"
                        )
                        // Calling onAdd with the maximum stores it, recomputes the price and runs
                        // this check again.
                        onAdd((goodsNum.element!!.skuNumbers - getcanuser(
                            spugoods.element,
                            spugoods2.element
                        ).combSku.skuNumbers - number).toString())
                        return
                    }
                }
            })
    }

    override fun onDel(number: String) {
        countShop.element = number.toInt()
        view.findViewById<CountNumTextView>(R.id.count_gwc).maxCount = countShop.element
        // Same total formula as onAdd, applied to the lowered count.
        view.findViewById<TextView>(R.id.tv_money).text =  getDoubleType(((((skuBean.element!!.combPrice.toDouble() + getcanuser(spugoods.element,spugoods2.element).combSku.combPrice.toDouble()) * countShop.element) + (countGWD.element.toDouble() * parseObject.element!!.packingBagSku.salePrice.toDouble()))))
        // Looks up the cart entry for this SPU and SKU. No stock check is made when lowering.
        CartGoodsCacheUtils.getInstance().getComGoodsInCart(
            spugoods2.element.spuId.toInt(),
            skuBean.element!!.id.toInt(),
            object : ThreadUtils.UIParamTask<CartComGoodsBean?> {
                override fun doOnUI(bean: CartComGoodsBean?) {
                    if (bean == null) return
                    // The entry's param1 JSON replaces the shared ParamGoogs.
                    paramGoogs1.element = Gson().fromJson(
                        bean.param1,
                        ParamGoogs::class.java
                    )
                    // The bag count may not exceed the new quantity, e.g. 3 bags with a count of 2
                    // becomes 2.
                    if (number.toInt() < paramGoogs1.element.packingBagNumber) paramGoogs1.element.packingBagNumber =
                        number.toInt()
                    // Records which cart row matches, for holders of caritemId.
                    caritemId.element = bean.id
                }
            })
    }
}
