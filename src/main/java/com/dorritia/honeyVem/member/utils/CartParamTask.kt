/*
 * When a cart goods bean reaches the UI thread, its param1 JSON is parsed into a ParamGoogs with
 * the packing bag count set to zero. The result and the bean's id are stored in the outer state's
 * Ref holders, and a null bean leaves both unchanged.
 */
package com.dorritia.honeyVem.member.utils

import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.bean.CartComGoodsBean
import com.google.gson.Gson

class CartParamTask<T>(private val outer: ShopGuigeDeleteAllState) : ThreadUtils.UIParamTask<CartComGoodsBean> {

    override fun doOnUI(bean: CartComGoodsBean?) {
        if (bean == null) return
        outer.paramGoogs1.element = Gson().fromJson(bean.param1, ParamGoogs::class.java)
        outer.paramGoogs1.element.packingBagNumber = 0
        outer.caritemId.element = bean.id

        outer.caritemId.element
    }

}
