/*
 * Handles the reply to an immediate-buy add-to-cart request: it shows the clicked view and the
 * count badge, stores the reply as the handler's cart item id, plays the fly-to-cart animation,
 * then requests the cart list with a CartListCallBack. That next callback matches cart items
 * against the stored id, so the id must be written before getShopCarList runs.
 */
package com.dorritia.honeyVem.member.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.goods.GWCAnimation
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CartItemBean
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.ShopCartBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.hyphenate.helpdesk.util.Log
import kotlin.jvm.internal.Ref

@SuppressLint("SetTextI18n", "ClickableViewAccessibility")
class ShopGuigeAddCallBack:HoneyCallBack{
  var handler:ShopGuigeDismissClickListener
    private var clickedView: View
  constructor(handler:ShopGuigeDismissClickListener,view: View):super()
  {
      this.handler = handler
        clickedView = view

    }
    override fun onSuccess(result: String?) {
        clickedView.visibility = View.VISIBLE
        Log.i("ATG", "商品立即购买加购111：" + result)
        // A null reply is stored as the text "null".
        handler.carItemID.element = result.toString()
        handler.view.findViewById<CountNumTextView>(R.id.count_right).visibility = View.VISIBLE
        GWCAnimation.getInstance(
            handler.context as Activity,
            handler.countShop.element.toString()
        )
            .addCart(
                handler.guge.element as View,
                handler.window.decorView.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
            )
        // Fresh holders for each reply keep earlier cart lists out of this order.
        val ordreGoods = Ref.ObjectRef<MutableList<CartItemBean>>()
        ordreGoods.element = ArrayList()
        val cartDatas = Ref.ObjectRef<MutableList<CartItemBean>>()
        cartDatas.element = ArrayList()
        val shopCarBean = Ref.ObjectRef<ShopCartBean?>()
        shopCarBean.element = null
        getShopCarList(
            HoneyContext.getInstance().sn,
            CartListCallBack(this,cartDatas, shopCarBean,ordreGoods)
        )
    }

    override fun onFail(responseBean: HoneyResponseBean?) {
        // A null responseBean throws here instead of showing a toast.
        showShortToast(
            handler.context,
            responseBean!!.returnMessage
        )
    }
}
