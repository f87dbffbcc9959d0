/*
 * Handles the server reply to an add-to-cart request made by ShopGuigeClickListener, reading and
 * writing that listener's shared Ref holders. On success it shows the quantity widget, plays the
 * fly-to-cart animation and refetches the cart list. It then refreshes CartGoodsCacheUtils and
 * runs three lookups against the cache: the cart item for this goods and SKU, its quantity, and
 * the total cart count. The total drives the goodsNum badge and is broadcast as a
 * ShopCarCountEvent. On failure it only shows the server's message.
 */
package com.dorritia.honeyVem.member.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.google.gson.Gson
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.ShopCarCountEvent
import com.dorritia.honeyVem.member.goods.GWCAnimation
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo
import com.dorritia.honeyVem.member.goods.bean.CartItemGoodsBean
import com.dorritia.honeyVem.member.utils.ThreadUtils.UIParamTask
import com.dorritia.honeyVem.member.widget.CountNumTextView

import org.greenrobot.eventbus.EventBus

/**
 * 加入购物车的结果：成功时播放动画并刷新购物车缓存和角标，失败时提示服务端信息
 */
class ShopGuigeCallBack(private val outer: ShopGuigeClickListener, private val clickedView: View?) : HoneyCallBack() {

    override fun onSuccess(result: String?) {
        // The clicked view must be non-null, or this throws before anything else runs.
        clickedView!!.visibility = View.VISIBLE
        val view1 = outer.view!!.findViewById<CountNumTextView>(R.id.count_right)
        view1.visibility = View.VISIBLE
        // The context must be an Activity; the animation starts from the guge view, is drawn over
        // the window's content root and is labelled with the quantity just sent.
        GWCAnimation.getInstance((outer.context as Activity?)!!, outer.countShop.element.toString() + "").addCart(outer.guge.element as View?, outer.window.decorView.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT))
        // The lookups below only see the new quantity because this second request's result
        // replaces the cached cart first.
        getShopCarList("" + HoneyContext.getInstance().sn, object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                val info = Gson().fromJson(result, CartGoodsInfo::class.java)
                CartGoodsCacheUtils.getInstance().refreshGoodsInfo(info)
                // This lookup is keyed by the list item's mdmSku id, while the quantity lookup
                // below uses the SKU chosen in the dialog.
                CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(outer.bean.id.toInt(), outer.bean.mdmSku.id.toInt(), object : UIParamTask<CartItemGoodsBean> {
                    override fun doOnUI(bean: CartItemGoodsBean?) {
                        if (bean == null) {
                            // -1 marks that no cart item id is known for this goods and SKU.
                            outer.caritemId.element = -1
                            return
                        }

                        outer.paramGoogs1.element = Gson().fromJson(bean?.param1, ParamGoogs::class.java)
                        outer.caritemId.element = bean!!.id
                    }

                }
                )
                CartGoodsCacheUtils.getInstance().getNormalGoodsNumberInCart(outer.bean.id.toInt(), (outer.skuBean.element as SKUBean?)!!.id.toInt(),
                        object : UIParamTask<Int?> {
                            override fun doOnUI(obj: Int?) {
                                // Only reveals the quantity widget and spec view on a positive
                                // count; zero leaves them as they are.
                                if (obj!! > 0) {
                                    val view = outer!!.view.findViewById<CountNumTextView>(R.id.count_right)
                                    view.visibility = View.VISIBLE
                                    (outer!!.guge.element as View?)!!.visibility = View.VISIBLE
                                }
                            }

                        })
                CartGoodsCacheUtils.getInstance().getCartGoodsNumber(object : UIParamTask<Int> {
                    override fun doOnUI(integer: Int) {
                        if (integer > 0) {
                            (outer.goodsNum.element as TextView?)!!.visibility = View.VISIBLE
                            (outer.goodsNum.element as TextView?)!!.text = "$integer"
                        } else {
                            (outer.goodsNum.element as TextView?)!!.visibility = View.INVISIBLE
                        }
                        // Posted even when the count is zero, e.g. 0 posts "0".
                        EventBus.getDefault().post(ShopCarCountEvent("" + integer))
                    }

                })
            }

            // A failed refetch is ignored: the animation has already played, but the cache and
            // badge keep their old values.
            override fun onFail(responseBean: HoneyResponseBean) {
            }

        }
        )
    }

    override fun onFail(responseBean: HoneyResponseBean?) {
        // A null responseBean throws here.
        showShortToast(outer.context, responseBean!!.returnMessage)
    }
}
