/*
 * Reacts to the quantity stepper in the spec picker. Each change stores the new quantity, shows
 * the goods badge, sets count_gwc's maxCount to that quantity and reprices the selection from the
 * chosen SKU plus packing bags. All state lives in Ref holders passed in, so the changes are seen
 * by anything else holding the same refs. Both directions then pass the cart total to
 * ShopGuigeAddCountTask or ShopGuigeDelCountTask. Removing also reads the matching cart item to
 * limit its packing bag count.
 */
package com.dorritia.honeyVem.member.utils

import android.view.View
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.goods.GoodsDetailBean
import com.dorritia.honeyVem.member.goods.GoodsListBean
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.goods.bean.CartItemGoodsBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

class ShopGuigeNumberListener(
    private val countShop: Ref.IntRef,
    val goodsNum: Ref.ObjectRef<*>,
    private val view: View,
    private val skuBean: Ref.ObjectRef<*>,
    private val countGWD: Ref.IntRef,
    private val parseObject: Ref.ObjectRef<*>,
    private val bean: GoodsListBean.ListItemBean,
    private val caritemId: Ref.IntRef,
    private val paramGoogs1: Ref.ObjectRef<ParamGoogs>
) :
    CountNumTextView.OnNumberNormalChanged {

    override fun onAdd(number: String) {
        // number must be a decimal integer string; parseInt throws otherwise.
        countShop.element = Integer.parseInt(number)
        (goodsNum.element as TextView).visibility = View.VISIBLE
        view.findViewById<CountNumTextView>(R.id.count_gwc).maxCount = countShop.element
        val tv_dialog_money = view.findViewById<TextView>(R.id.tv_money)
        //计算规格金额
        if (skuBean.element == null) return
        // Same formula as in GuigeClickListener, SKU price × quantity + bags × bag price;
        // parseObject must already hold a GoodsDetailBean.
        var countPrice =
            (skuBean.element as SKUBean).salePrice.toDouble() * countShop.element!! + countGWD.element * (parseObject.element as GoodsDetailBean).packingBagSku.salePrice
        tv_dialog_money.text = getDoubleType(countPrice).toString()
        var paramGoogs1 = ParamGoogs()
        paramGoogs1.packingBagNumber = countGWD.element
        //这里保存杯具SpuId和packingBagSkuId
        paramGoogs1.packingBagSkuId = (parseObject.element as GoodsDetailBean).packingBagSku.id
        paramGoogs1?.packingBagSpuId =
            (parseObject.element as GoodsDetailBean).packingBagSku.spuId
        if (skuBean.element == null) return

        // Passes this listener to ShopGuigeAddCountTask, which receives the number from
        // getCartGoodsNumber.
        CartGoodsCacheUtils.getInstance().getCartGoodsNumber(ShopGuigeAddCountTask<Int>(this))

    }

    /**
     * Repeats onAdd's steps for a lower quantity, and also refreshes caritemId and paramGoogs1
     * from the stored cart item.
     */
    override fun onDel(number: String) {
        countShop.element = Integer.parseInt(number)
        (goodsNum.element as TextView).visibility = View.VISIBLE
        view.findViewById<CountNumTextView>(R.id.count_gwc).maxCount = countShop.element
        val tv_dialog_money = view.findViewById<TextView>(R.id.tv_money)
        //计算规格金额
        if (skuBean.element == null) return
        var countPrice = (skuBean.element as SKUBean).salePrice.toDouble() * countShop.element!! +
                countGWD.element * (parseObject.element as GoodsDetailBean).packingBagSku.salePrice
        tv_dialog_money.text = getDoubleType(countPrice).toString()
        //获取购物车实体的杯具数量
        CartGoodsCacheUtils.getInstance()
            .getNormalGoodsInCart(bean.id.toInt(), (skuBean.element as SKUBean).id.toInt(),
                object : ThreadUtils.UIParamTask<CartItemGoodsBean> { override fun doOnUI(bean: CartItemGoodsBean?) {
                        if (bean == null) return
                        caritemId.element = bean.id
                        paramGoogs1.element =
                            Gson().fromJson(bean.param1, ParamGoogs::class.java)
                        // Keeps the packing bag count from exceeding the new quantity, e.g.
                        // quantity 2 with 3 bags lowers it to 2; only the parsed object in
                        // paramGoogs1 changes, not param1.
                        if (Integer.parseInt(number) < (paramGoogs1.element as ParamGoogs).packingBagNumber)
                            (paramGoogs1.element as ParamGoogs).packingBagNumber = Integer.parseInt(number)
                    }
                })
        // Passes this listener to ShopGuigeDelCountTask along with the number from
        // getCartGoodsNumber.
        CartGoodsCacheUtils.getInstance().getCartGoodsNumber(ShopGuigeDelCountTask<Int>(this))

    }


}
