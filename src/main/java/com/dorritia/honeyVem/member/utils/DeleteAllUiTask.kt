/*
 * Runs on the UI thread with the cart item fetched after a delete-all. It reads the item's param1
 * JSON into the shared paramGoogs1 with zero packing bags, stores the item's id and, for a
 * positive id, sends editCartItem. On success it posts RefreshGWC, zeroes both counters and resets
 * the dialog's count, detail text, price and visibility through the Ref holders and view held by
 * ShopGuigeDeleteAllState.
 */
package com.dorritia.honeyVem.member.utils

import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.RefreshGWC
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.bean.CartItemGoodsBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * 删除全部后，更新对应购物车条目并刷新弹窗显示
 */
class DeleteAllUiTask(private val outer: ShopGuigeDeleteAllState):ThreadUtils.UIParamTask<CartItemGoodsBean>{
    override fun doOnUI(bean: CartItemGoodsBean?) {
        // A null bean changes nothing.
        if (bean == null) {
            return
        }
        outer.paramGoogs1.element = Gson().fromJson(bean.param1, ParamGoogs::class.java)
        outer.paramGoogs1.element.packingBagNumber = 0
        outer.caritemId.element = bean.id
        // An id of zero or below skips the request, but paramGoogs1 and caritemId have already
        // been updated.
        if(outer.caritemId.element >0) {
            var count = "" + outer.caritemId.element.toString()
            var isPackingBag = 0.toString()
            editCartItem(count,
                isPackingBag,object : HoneyCallBack() {
                    override fun onSuccess(result: String) {
                        EventBus.getDefault().post(RefreshGWC())
                        outer.countShop.element = 0
                        outer.countGWD.element = 0
                        outer.view.findViewById<CountNumTextView>(R.id.num_add_delete_search).setNum(0)
                        outer.view.findViewById<TextView>(R.id.tv_detail).setText(outer.selectstring.element)
                        // Both counters were just set to 0, so the price works out to salePrice ×
                        // 0 + 0 × bag price = 0; a null skuBean or parseObject throws here.
                        outer
                            .view
                            .findViewById<TextView>(R.id.tv_money).text =
                            getDoubleType(
                                (outer.skuBean.element!!.salePrice.toDouble() * outer.countShop.element + (outer
                                    .countGWD.element * outer.parseObject.element!!.packingBagSku.salePrice)))
                        outer.view.findViewById<CountNumTextView>(R.id.count_right).visibility = View.VISIBLE
                        (outer.guge.element as View).visibility = View.VISIBLE
                    }

                    override fun onFail(responseBean: HoneyResponseBean) {
                    }
                },JSON.toJSONString(outer.paramGoogs1.element))
        }
    }
}
