/*
 * Handles the tap that adds a combined two-spec goods selection to the cart and then opens order
 * creation. onClick closes the dialog and builds CombParams from the Ref holders: the selected
 * SKU, the two spec entries, the packing bag count and the details bean. It posts these through
 * addGWCList. On success it keeps the returned cart item id, reads the chosen quantity from the
 * dialog and plays the add-to-cart animation. It then loads the cart list and sends the entries
 * matching that id to startCreateOrderActivity, along with the dialog's price text. The Refs are
 * read at click time, so their current values are used, not those from construction.
 */
package com.dorritia.honeyVem.member.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.app.Dialog
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.goods.GWCAnimation
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo
import com.dorritia.honeyVem.member.goods.bean.ComGoodsDetailsBean
import com.dorritia.honeyVem.member.goods.bean.CombParams
import com.dorritia.honeyVem.member.goods.bean.SpuCombDetailBean
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CartItemBean
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.ShopCartBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.google.gson.Gson
import com.hyphenate.helpdesk.util.Log
import kotlin.jvm.internal.Ref
import com.dorritia.honeyVem.member.goods.bean.SKUBean as CartSkuBean

class AddGwcClickListener(private val dialog: Dialog, private val skuBean: Ref.ObjectRef<SKUBean?>, private val spugoods2: Ref.ObjectRef<SpuCombDetailBean>, private val spugoods: Ref.ObjectRef<SpuCombDetailBean>, private val countGWD: Ref.IntRef, private val parseObject: Ref.ObjectRef<ComGoodsDetailsBean?>, private val context: Context, private val add: CountNumTextView, private val carItemID: Ref.ObjectRef<String>, private val dialogView: View, private val countShop: Ref.IntRef, private val addGWC: View, private val window: Window) : View.OnClickListener {

    override fun onClick(view: View) {
        // Dismissal comes first, so the dialog closes even when no SKU is selected and the method
        // returns on the next line.
        dialog.dismiss()

        if (skuBean.element == null) return
        val params = CombParams()
        val cartGoogs = ParamGoogs()
        val comSpecIds = arrayListOf<String>()
        val comSpecNames = arrayListOf<String>()
        // Ids and names are added in step, so each index in comSpecIds matches the same index in
        // comSpecNames; spugoods2 is always the first entry.
        comSpecIds.add(spugoods2.element.id.toInt().toString())
        comSpecNames.add(spugoods2.element.attrName)
        // The second spec is added only when spugoods has an mdmSpu; otherwise both lists hold a
        // single entry.
        if (spugoods.element != null) {
            if (spugoods.element.mdmSpu != null) {
                comSpecIds.add(spugoods.element.id.toInt().toString())
                comSpecNames.add(spugoods.element.attrName)
            }
        }
        cartGoogs.comSpecIds = comSpecIds
        cartGoogs.comSpecNames = comSpecNames

        cartGoogs.packingBagNumber = countGWD.element
        // parseObject must already hold the details bean here, since the !! throws on null.
        cartGoogs.packingBagSkuId = parseObject.element!!.packingBagSku.id.toString()
        cartGoogs.packingBagSpuId = parseObject.element!!.packingBagSku.spuId.toString()
        params.channelNo = HoneyContext.getInstance().sn
        params.count = 1
        params.spuId = spugoods2.element.spuId
        params.param1 = cartGoogs
        // skuList always gets two entries, each with count 1: the selected SKU and the comb SKU
        // that getcanuser picks from the two spec entries.
        val skuList = arrayListOf<CartSkuBean>()
        val beanCart = CartSkuBean()
        beanCart.count = 1
        beanCart.skuId = skuBean.element!!.id
        beanCart.spuId = skuBean.element!!.spuId
        skuList.add(beanCart)
        val beanCart2 = CartSkuBean()
        beanCart2.count = 1
        beanCart2.skuId = getcanuser(spugoods.element, spugoods2.element).combSku.id.toString()
        beanCart2.spuId = getcanuser(spugoods.element, spugoods2.element).combSku.spuId.toString()
        skuList.add(beanCart2)
        params.skuList = skuList
        addGWCList(context, params, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {

                add.visibility = View.VISIBLE
                view.visibility = View.VISIBLE


                // A null result turns into the string "null", and the cart-list match below then
                // compares against that string.
                carItemID.element = result.toString()
                Log.i("ATG", "String7:" + result)
                Log.i("ATG", "carItemID7:" + carItemID.element)
                //获取加车的数量
                val numText = dialogView.findViewById<CountNumTextView>(R.id.count_right).numText
                // The quantity comes from the count_right counter's text, and text that is not a
                // whole number throws here.
                countShop.element = numText.text.toString().toInt()
                // The context is cast to Activity, so this listener needs an Activity context.
                GWCAnimation.getInstance(context as Activity, countShop.element.toString()).addCart(addGWC, window.decorView
                        .findViewById<ViewGroup>(android.R.id.content))

                // 调用进去后再调用购物车列表接口
                getShopCarList("" + HoneyContext.getInstance().sn, object : HoneyCallBack() {

                    override fun onSuccess(result1: String?) {
                        // The cache is refreshed here unconditionally, and again at the check
                        // below only when the cart has items.
                        val cartInfo = Gson().fromJson(result1, CartGoodsInfo::class.java)
                        CartGoodsCacheUtils.getInstance().refreshGoodsInfo(cartInfo)
                        val list = arrayListOf<CartItemBean>()
                        val cartList = arrayListOf<CartItemBean>()
                        cartList.clear()
                        val cartAfreshBean = Gson().fromJson(result1, ShopCartBean::class.java)
                        val infobean = Gson().fromJson(result1, CartGoodsInfo::class.java)
                        cartAfreshBean?.let {
                            // Regular items and combined items are gathered into one list.
                            if (cartAfreshBean.cartItems.isNotEmpty() || cartAfreshBean.combineCartItemList.isNotEmpty()) {

                                CartGoodsCacheUtils.getInstance().refreshGoodsInfo(infobean)
                                cartList.addAll(cartAfreshBean.cartItems)
                                cartList.addAll(cartAfreshBean.combineCartItemList)
                            }
                        }

                        list.clear()
                        for ((i, preData) in cartList.withIndex()) {
                            Log.i("ATG", "CartItemBean.id7:" + preData.id)
                            // Every item's count is overwritten with the chosen quantity before
                            // filtering; for example, a quantity of 3 sets "3" on each item.
                            preData.count = countShop.element.toString()
                            // Only items whose id equals the cart item id returned by the add call
                            // are kept.
                            if (carItemID?.element.toString() == preData.id) {
                                list.add(preData)
                            }
                        }
                        android.util.Log.e("ATG", JSON.toJSONString(list))
                        // The order screen opens only when a matching item was found; otherwise
                        // the success path ends without further action.
                        if (list.isNotEmpty()) {
                            val SPU_json = JSON.toJSONString(list)
                            context.startCreateOrderActivity(context, SPU_json, dialogView.findViewById<TextView>(R.id.tv_money).text.toString(), countShop.element.toString())
                        }
                    }

                    override fun onFail(responseBean: HoneyResponseBean?) {

                    }
                })
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                // responseBean must not be null here, since the !! throws on null.
                context.showShortToast(responseBean!!.returnMessage)
            }
        })
    }
}
