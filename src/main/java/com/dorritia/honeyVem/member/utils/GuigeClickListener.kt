/*
 * Handles a tap on one spec option in a product's spec picker. It records the choice per spec
 * group and rebuilds the readable selection text and the comma-joined symbol string, writing both
 * into the shared state of the ShopGuigeDetailCallback passed in. Once every group has a choice,
 * it posts the symbols to look up the matching SKU. From the reply it updates the detail text, the
 * total price and the cart badges. Each clicked view must carry a GuigeValue as its tag.
 */
package com.dorritia.honeyVem.member.utils

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyNetUtils
import com.dorritia.honeyVem.member.base.HoneyUrl
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.goods.GoodsDetailBean
import com.dorritia.honeyVem.member.goods.GuigeValue
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.widget.CountNumTextView

/**
 * setlist maps each spec group key (countkey) to the chosen option's symbol, and setGuiGe maps the
 * same key to its display value; both are filled in the same step.
 */
internal class GuigeClickListener(
    private val outer: ShopGuigeDetailCallback,
    private val setlist: HashMap<Int, Int>,
    private val setGuiGe: HashMap<Int, String>
) : View.OnClickListener {
    override fun onClick(view: View) {
        var guigeValue = view.tag as GuigeValue
        var selectstring = ""
        // A tap on the option already chosen for its group does nothing, so a choice can be
        // switched but not cleared; a new or changed choice replaces the group's previous entry.
        if (setlist[guigeValue.countkey] == null || setlist[guigeValue.countkey]!! != guigeValue.symbol) {
            //赋值
            setlist[guigeValue.countkey] = guigeValue.symbol
            setGuiGe[guigeValue.countkey] = guigeValue.specValue
            // Symbols are sorted by value rather than by group or click order, e.g. group symbols
            // 12 and 5 give "5,12".
            var listCount: List<Int> = setlist.values.sortedBy { it }
            // Display values come out in the map's own iteration order, not in the order they were
            // clicked.
            var listGuiGe: Collection<String> = setGuiGe.values
            for (s in listGuiGe)
                selectstring += s + ","
            selectstring =
                selectstring.removeRange(selectstring.length - 1, selectstring.length)

            // the last character is moved behind the "杯盖" label
            var saveAction = selectstring[selectstring.length - 1]
            selectstring =
                selectstring.removeRange(selectstring.length - 1, selectstring.length)
            selectstring = selectstring + "杯盖" + saveAction
            outer.selectstring.element = selectstring
            var specSymbol = ""
            for (s in listCount)
                specSymbol += s.toString() + ","
            specSymbol =
                specSymbol.removeRange(specSymbol.length - 1, specSymbol.length)

            // These keys go into the callback's shared params map, and any id key is removed from
            // it before the SKU request is sent.
            outer.params.put("specSymbol", specSymbol)
            outer.params.put("spuId", outer.bean.id)
            outer.params.remove("id")
            // query the SKU only once every spec group has a selection
            if (guigeValue.countNum == setlist.size) {
                HoneyNetUtils.post(HoneyUrl.QUERY_PRODUCT_QUERYSKUBYSPECSYMBOL,
                    outer.params,
                    object : HoneyCallBack() {
                        override fun onSuccess(result: String) {
                            // The SKU is stored before the checks below, so even an SKU with no
                            // price replaces the previous one.
                            outer.skuBean.element = JSON.parseObject(result, SKUBean::class.java)
                            // Without goods details, an SKU or its sale price, nothing on screen
                            // is changed by this reply.
                            if (outer.parseObject.element == null || outer.skuBean.element == null || (outer.skuBean.element as SKUBean).salePrice.isNullOrEmpty())
                                return
                            // With no specAttrMap, the locally built text is shown; otherwise the
                            // text is rebuilt from the server's attributes.
                            if (TextUtils.isEmpty((outer.skuBean.element as SKUBean).specAttrMap)) {
                                outer.view.findViewById<TextView>(R.id.tv_detail).text =
                                    outer.selectstring.element
                            } else {
                                outer.selectstring.element = ""
                                // If specAttrMap is not valid JSON, tv_detail keeps its old text,
                                // selectstring stays empty or partly built, and the price update
                                // below still runs.
                                try {
                                    val jsonObject = JSON.parseObject(
                                        (outer.skuBean.element as SKUBean).specAttrMap
                                    )
                                    var huizu = ""
                                    // mapKeys just visits each entry here: values of other keys
                                    // are joined with trailing commas, and the 杯盖 entry is held
                                    // back as key plus value and appended last, e.g. {size: L, 杯盖:
                                    // X} gives L,杯盖X.
                                    val map = jsonObject.mapKeys {
                                        if (it.key == "杯盖") huizu += it.key + it.value.toString() else outer.selectstring.element += it.value.toString() + ","
                                    }
                                    outer.selectstring.element += huizu
                                    outer.view.findViewById<TextView>(R.id.tv_detail).text =
                                        outer.selectstring.element
                                } catch (e: Exception) {
                                }
                            }

                            var tv_dialog_money = outer.view.findViewById<TextView>(R.id.tv_money)
                            // Total is SKU price times item quantity plus packing bags times bag
                            // price, e.g. 12.5 × 2 + 1 × 0.5 = 25.5.
                            var countPrice =
                                (outer.skuBean.element as SKUBean).salePrice.toDouble() * outer.countShop.element!! + outer.countGWD.element * (outer.parseObject.element as GoodsDetailBean).packingBagSku.salePrice
                            tv_dialog_money.text = getDoubleType(countPrice).toString()
                            // Asks the cart cache how many of this spu and SKU are already in the
                            // cart; the result comes back through doOnUI.
                            CartGoodsCacheUtils.getInstance()
                                .getNormalGoodsNumberInCart(
                                    outer.bean.id.toInt(),
                                    (outer.skuBean.element as SKUBean).id.toInt(),
                                    object : ThreadUtils.UIParamTask<Int> {
                                        override fun doOnUI(obj: Int?) {
                                            // A zero count leaves count_right and the badges as
                                            // they were; only a positive count makes them visible
                                            // and then fetches the number from getCartGoodsNumber.
                                            if (obj!! > 0) {
                                                outer.view.findViewById<CountNumTextView>(R.id.count_right).visibility =
                                                    View.VISIBLE
                                                outer.guge.element.visibility = View.VISIBLE
                                                outer.goodsNum.element.visibility =
                                                    View.VISIBLE
                                                CartGoodsCacheUtils.getInstance()
                                                    .getCartGoodsNumber(
                                                        object :
                                                            ThreadUtils.UIParamTask<Int> {
                                                            override fun doOnUI(obj: Int) {
                                                                // The badge shows the number from getCartGoodsNumber
                                                                // and is hidden when that number is zero or less.
                                                                if (obj > 0) {
                                                                    outer.goodsNum.element.visibility =
                                                                        View.VISIBLE
                                                                    outer.goodsNum.element.text =
                                                                        obj.toString()
                                                                } else {
                                                                    outer.goodsNum.element.visibility =
                                                                        View.INVISIBLE
                                                                }
                                                            }
                                                        })
                                            }
                                        }
                                    }
                                )
                        }

                        // A failed query leaves skuBean, tv_detail and the price as they were,
                        // though selectstring and params already hold the new choice.
                        override fun onFail(responseBean: HoneyResponseBean) {
                        }

                    })
            }
        }
    }
}
