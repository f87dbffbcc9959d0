/*
 * Handles the packing bag counter reaching its add-all or delete-all bound by refreshing the
 * dialog's detail text and total price. Both handlers compute total = (selected SKU combPrice +
 * getcanuser comb SKU combPrice) × goods quantity + bag count × bag salePrice, formatted through
 * getDoubleType. skuBean and parseObject must be non-null, since both are read with !!.
 */
package com.dorritia.honeyVem.member.utils

import android.content.Context
import android.view.View
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.goods.bean.ComGoodsDetailsBean
import com.dorritia.honeyVem.member.goods.bean.SpuCombDetailBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import kotlin.jvm.internal.Ref

class CountAllStateListener(
        private val countGWD: Ref.IntRef,
        private val view: View,
        private val selectstring: Ref.ObjectRef<String>,
        private val skuBean: Ref.ObjectRef<SKUBean?>,
        private val spugoods: Ref.ObjectRef<SpuCombDetailBean>,
        private val spugoods2: Ref.ObjectRef<SpuCombDetailBean>,
        private val countShop: Ref.IntRef,
        private val parseObject: Ref.ObjectRef<ComGoodsDetailsBean?>,
        private val context: Context) : CountNumTextView.OnDelOrAddAllState {

    override fun onAddAll() {
        // Packing bag counter
        countGWD.element = view.findViewById<CountNumTextView>(2131296404).currentCount
        view.findViewById<TextView>(R.id.tv_detail).text = selectstring.element
        // Example: combPrices 10 and 5, quantity 2, and 2 bags at 0.5 give (10 + 5) × 2 + 2 × 0.5
        // = 31.
        view.findViewById<TextView>(R.id.tv_money).text = getDoubleType(
                (skuBean.element!!.combPrice.toDouble() + getcanuser(
                        spugoods.element,
                        spugoods2.element
                ).combSku.combPrice.toDouble()) * countShop.element + countGWD.element.toDouble() *
                        parseObject.element!!.packingBagSku.salePrice.toDouble())
        // After the price is updated, a toast tells the user that bags cannot outnumber the goods.
        context.showShortToast("购物袋不能多于商品哦")
    }

    override fun onDeleteAll(): Boolean {
        // Resetting the bag count to zero removes the bag term; the example above then gives (10 +
        // 5) × 2 = 30.
        countGWD.element = 0
        view.findViewById<TextView>(R.id.tv_detail).text = selectstring.element
        view.findViewById<TextView>(R.id.tv_money).text = getDoubleType(
                (skuBean.element!!.combPrice.toDouble() + getcanuser(
                        spugoods.element,
                        spugoods2.element
                ).combSku.combPrice.toDouble()) * countShop.element
                        + countGWD.element.toDouble() * parseObject.element!!.packingBagSku.salePrice.toDouble()
        )
        return true
    }
}
