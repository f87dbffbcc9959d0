/*
 * Handles the cart-list reply that follows an add-to-cart: it parses the reply into a ShopCartBean
 * and a CartGoodsInfo, refreshes the goods cache, posts RefreshShopping and copies all items into
 * cartDatas. It then picks the items whose id equals the cart item id that ShopGuigeAddCallBack
 * stored on its handler, and opens the create-order screen with them. The three Ref holders are
 * created by ShopGuigeAddCallBack and shared with this callback, so the lists are filled in place
 * rather than returned.
 */
package com.dorritia.honeyVem.member.utils

import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.RefreshShopping
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CartItemBean
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.ShopCartBean
import com.google.gson.Gson
import com.hyphenate.helpdesk.util.Log
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

class CartListCallBack: HoneyCallBack {
    private var addCallBack:ShopGuigeAddCallBack
    private var cartDatas:Ref.ObjectRef<MutableList<CartItemBean>>
    private var shopCarBean:Ref.ObjectRef<ShopCartBean?>
    private var ordreGoods:Ref.ObjectRef<MutableList<CartItemBean>>
    constructor(addCallBack:ShopGuigeAddCallBack,cartDatas: Ref.ObjectRef<MutableList<CartItemBean>>, shopCarBean: Ref.ObjectRef<ShopCartBean?>,ordreGoods:Ref.ObjectRef<MutableList<CartItemBean>>):super()
    {
        this.addCallBack = addCallBack
        this.cartDatas = cartDatas
        this.shopCarBean = shopCarBean

        this.ordreGoods = ordreGoods
    }
    override fun onSuccess(result: String?) {
        Log.i("ATG", "String1:" + result)
        Log.i("ATG", "caritemId1:" + addCallBack.handler.carItemID.element)
        cartDatas.element.clear()
        // Gson returns null for a null reply, which sends control to the else branch below.
        shopCarBean.element = Gson().fromJson(result, ShopCartBean::class.java)
        val carGoodsInfo = Gson().fromJson(result, CartGoodsInfo::class.java)
        when {
            //数据库更新
            shopCarBean.element != null && (shopCarBean.element!!.cartItems.isNotEmpty() || shopCarBean.element!!.combineCartItemList.isNotEmpty()) ->
            {
                CartGoodsCacheUtils.getInstance().refreshGoodsInfo(carGoodsInfo)
                EventBus.getDefault().post(RefreshShopping())

                cartDatas.element.addAll(shopCarBean.element!!.cartItems)
                cartDatas.element.addAll(shopCarBean.element!!.combineCartItemList)
            }
            else -> {
                // An empty or missing cart still resets the cache, with a blank CartGoodsInfo, and
                // still posts the refresh event.
                CartGoodsCacheUtils.getInstance().refreshGoodsInfo(CartGoodsInfo())
                EventBus.getDefault().post(RefreshShopping())
            }
        }
        ordreGoods.element.clear()
        cartDatas.element.forEachIndexed { _, any ->
            any as CartItemBean
            // Every cart item, matched or not, gets the handler's current quantity as its count.
            any.count = addCallBack.handler.countShop.element.toString()
            var caritemId1 = (addCallBack.handler.carItemID.element as String).toString()

            // For example, if the add reply was "42", only items whose id is "42" go into
            // ordreGoods.
            if (caritemId1 == any.id) {
                ordreGoods.element.add(any)
            }
        }
        android.util.Log.e("ATG", JSON.toJSONString(ordreGoods.element))
        when {
           // With no matching item no screen opens; the price passed on is whatever tv_money shows
           // at this moment.
           ordreGoods.element.isNotEmpty() ->
           addCallBack.handler.context.startCreateOrderActivity(
                    addCallBack.handler.context,
                    JSON.toJSONString(ordreGoods.element),
                    (addCallBack.handler.view.findViewById<TextView>(R.id.tv_money)).text.toString(),
                    addCallBack.handler.countShop.element.toString()
                )
            }
        }
    /**
     * Failures are dropped, so no order screen opens.
     */
    override fun onFail(responseBean: HoneyResponseBean?) {

    }

}
