/*
 * Handles the add-to-cart click for a combination item. It builds a CombParams request from the
 * chosen SKU, one or two spec entries, the packing-bag count and the channel number, and sends it
 * with addGWCList. Only after that succeeds does it play the cart animation and reload the cart
 * list. Only after the reload does it refresh the cart cache, post events and ask the cache for
 * the item's count and the whole cart's count. The two count replies then reset the dialog's
 * quantity, price, bag limit and the cart badge. All state comes through Ref holders passed in by
 * the creator, and this listener writes countShop and countGWD back into them, so the creator sees
 * the new values.
 */
package com.dorritia.honeyVem.member.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.RefreshShopping
import com.dorritia.honeyVem.member.event.ShopCarCountEvent
import com.dorritia.honeyVem.member.goods.GWCAnimation
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo
import com.dorritia.honeyVem.member.goods.bean.ComGoodsDetailsBean
import com.dorritia.honeyVem.member.goods.bean.SpuCombDetailBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.google.gson.Gson

import kotlin.jvm.internal.Ref

import org.greenrobot.eventbus.EventBus

/**
 * Every Ref holder is shared with whoever built this listener. Reading element at click time picks
 * up the latest selection, and writes to countShop and countGWD show up on the creator's side.
 */
class MuGuigeClickListener(private val skuBean: Ref.ObjectRef<SKUBean?>, private val dialogView: View, private val countShop: Ref.IntRef, private val spugoods2: Ref.ObjectRef<SpuCombDetailBean>, private val spugoods: Ref.ObjectRef<SpuCombDetailBean>, private val countGWD: Ref.IntRef, private val parseObject: Ref.ObjectRef<ComGoodsDetailsBean?>, private val context: Context, private val add: CountNumTextView, private val addGWC: View, private val window: Window, private val selectstring: Ref.ObjectRef<String>, val goodsNum: Ref.ObjectRef<TextView?>) : View.OnClickListener {
    override fun onClick(view: View) {

        if (skuBean.element == null) { //未选规格
            return;
        }

        // The quantity is read from the count_right widget's text, not from countShop, so a text
        // that is not a number throws NumberFormatException before any request is made.
        countShop.element = dialogView.findViewById<CountNumTextView>(R.id.count_right).numText.text.toString()
                .toInt();

        val params = com.dorritia.honeyVem.member.goods.bean.CombParams();
        val googs = ParamGoogs();
        val list = arrayListOf<String>();
        val list1 = arrayListOf<String>();

        // The spec lists are kept in parallel: the ids and names of spugoods2 come first, then
        // those of spugoods.
        list.add(spugoods2.element!!.id.toString());
        list1.add(
                spugoods2.element!!.attrName
        );
        // The second spec is added only when spugoods and its mdmSpu are both non-null, so the
        // lists hold one or two entries.
        if (spugoods.element!=null && spugoods.element!!.mdmSpu != null) {
            list.add(spugoods.element!!.id.toString());
            list1.add(
                    spugoods.element!!.attrName
            );
        }

        googs.comSpecIds= list;
        googs.comSpecNames =
                list1;

        googs.packingBagNumber = countGWD.element;
        // parseObject must already be loaded, because the packing-bag SKU and SPU ids come from
        // its packingBagSku.
        googs.packingBagSkuId = parseObject.element!!.packingBagSku.id.toString();
        googs.packingBagSpuId = parseObject.element!!.packingBagSku.spuId.toString();

        params.channelNo = HoneyContext.getInstance().sn;
        params.count = countShop.element;
        params.spuId = spugoods2.element!!.spuId;

        params.param1 = googs;

        // skuList always holds two entries with the same count: the selected SKU and the combo SKU
        // that getcanuser picks from the two spec beans.
        var list2 = arrayListOf<com.dorritia.honeyVem.member.goods.bean.SKUBean>();
        var bean = com.dorritia.honeyVem.member.goods.bean.SKUBean();
        bean.count = countShop.element;
        bean.skuId = skuBean.element!!.id;
        bean.spuId = skuBean.element!!.spuId;
        list2.add(bean)

        var bean1 = com.dorritia.honeyVem.member.goods.bean.SKUBean();
        bean1.count = countShop.element;
        bean1.skuId = getcanuser(spugoods.element,spugoods2.element).combSku.id.toString();
        bean1.spuId = getcanuser(spugoods.element,spugoods2.element).combSku.spuId.toString();

        list2.add(bean1);

        params.skuList = list2;

        addGWCList(context, params, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                add!!.visibility = View.VISIBLE;
                view.visibility = View.VISIBLE;

                // The count is read again from the widget after success, so the animation shows
                // the number that is on screen now.
                countShop.element = dialogView.findViewById<CountNumTextView>(R.id.count_right).numText.text.toString()
                        .toInt();

                GWCAnimation.getInstance(context as Activity, "" + countShop.element)
                        .addCart(addGWC, window.decorView.findViewById(android.R.id.content) as ViewGroup);
                getShopCarList("" + HoneyContext.getInstance().sn, object : HoneyCallBack() {
                    override fun onFail(responseBean: HoneyResponseBean?) {
                    }

                    override fun onSuccess(result: String?) {
                        // The reply is parsed into CartGoodsInfo and fed to the cache before the
                        // count queries below, so those queries read the refreshed cart.
                        val shopCarBean = Gson().fromJson(result, CartGoodsInfo::class.java);
                        CartGoodsCacheUtils.getInstance().refreshGoodsInfo(shopCarBean);
                        EventBus.getDefault().post(RefreshShopping());
                        // Both ids are converted with toInt. A value outside the Int range or one
                        // that is not a number throws here.
                        CartGoodsCacheUtils.getInstance().getComGoodsNumberInCart(spugoods2.element!!.spuId.toInt(), skuBean.element!!.id.toInt(),
                                object : ThreadUtils.UIParamTask<Int?> {
                                    override fun doOnUI(integer: Int?) {
                                        // A null count leaves the dialog unchanged.
                                        if (integer == null) return;

                                        if (integer > 0) {
                                            add.visibility = View.VISIBLE;
                                            addGWC.visibility = View.VISIBLE;
                                            countShop.element = integer;
                                            // Price is (SKU combPrice + combo combPrice) ×
                                            // quantity + bags × bag salePrice. For example, (10 +
                                            // 5) × 2 + 1 × 0.5 = 30.5 before getDoubleType formats
                                            // it.
                                            dialogView
                                                    .findViewById<TextView>(R.id.tv_money)
                                                    .setText(getDoubleType((skuBean.element!!.combPrice.toDouble() + getcanuser(spugoods.element,spugoods2.element).combSku.combPrice.toDouble())
                                                            * countShop.element + countGWD.element * parseObject.element!!.packingBagSku.salePrice.toDouble()
                                                    ));
                                            // The bag counter is capped at the quantity. For
                                            // example, quantity 2 with 3 bags clamps the bags to 2
                                            // and resets the widget.
                                            dialogView.findViewById<CountNumTextView>(R.id.count_gwc).maxCount = countShop.element;
                                            if (countGWD.element > countShop.element) {
                                                countGWD.element = countShop.element;
                                                dialogView.findViewById<CountNumTextView>(R.id.count_gwc).setNum(countShop.element);
                                            }
                                        } else {
                                            // With none of this item in the cart, the dialog goes
                                            // back to quantity 1 and no bags, so the price shows
                                            // one unit. With the numbers above that is (10 + 5) ×
                                            // 1 + 0 = 15.
                                            countShop.element = 1;
                                            countGWD.element = 0;
                                            dialogView.findViewById<TextView>(R.id.tv_detail).setText(selectstring.element);
                                            dialogView.findViewById<CountNumTextView>(R.id.count_gwc).setNum(countGWD.element);
                                            dialogView
                                                    .findViewById<TextView>(R.id.tv_money)
                                                    .setText(
                                                            getDoubleType((skuBean.element!!.combPrice.toDouble() + getcanuser(spugoods.element,spugoods2.element).combSku.combPrice.toDouble())
                                                                    * countShop.element + countGWD.element * parseObject.element!!.packingBagSku.salePrice.toDouble()
                                                            )
                                                    );
                                            add.setVisibility(View.VISIBLE);
                                            addGWC.setVisibility(View.VISIBLE);
                                        }
                                    }
                                })
                        // The badge logic here is the same as in MuGuigeAddTask, and
                        // goodsNum.element must be non-null by the time this runs.
                        CartGoodsCacheUtils.getInstance().getCartGoodsNumber(object : ThreadUtils.UIParamTask<Int> {
                            override fun doOnUI(integer: Int) {
                                if (integer > 0) {
                                    goodsNum.element!!.visibility = View.VISIBLE;
                                    goodsNum.element!!.text = integer.toString();
                                } else {
                                    goodsNum.element!!.visibility = View.INVISIBLE;
                                }
                                // The total is posted even when it is zero, so listeners can clear
                                // their own badges.
                                EventBus.getDefault().post(ShopCarCountEvent("" + integer));
                            }
                        }
                        )
                    }

                })
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                // On a failed add, only the response's returnMessage is shown as a short toast.
                // Counts, animation and cart state are left as they were.
                val msg = responseBean!!.returnMessage;
                showShortToast(context, msg)
            }
        })

    }
}
