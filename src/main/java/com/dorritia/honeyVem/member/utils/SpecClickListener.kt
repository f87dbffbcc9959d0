/*
 * Handles a tap on one specification value in a product spec dialog. It records the choice for
 * that spec group in the two maps shared with the dialog, then rebuilds the selected-spec text and
 * the request parameters held on outer. Once every group has a choice, it posts a query for the
 * matching SKU. The SKU reply fills the detail line, the total price and the quantity counters,
 * and a cart lookup then adjusts quantity and buttons to the number of that SKU already in the
 * cart. setlist maps a group key to the chosen symbol and setGuiGe maps the same key to the chosen
 * text, so both are written together.
 */
package com.dorritia.honeyVem.member.utils

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyNetUtils
import com.dorritia.honeyVem.member.base.HoneyUrl
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.goods.GuigeValue
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.smile.sdk.utils.LogUtils

class SpecClickListener(private val outer: MuGuigeDialogCallBack, private val setlist: java.util.HashMap<Int, Int>, private val setGuiGe: java.util.HashMap<Int, String>) :View.OnClickListener{
    override fun onClick(view: View?) {
        // Fails on a null view or a tag that is not a GuigeValue; each spec value view must
        // carry its bean as its tag.
        val specValue= view!!.tag as GuigeValue
        // Current symbol for this group; null means the group has no choice yet. Tapping the value
        // that is already chosen skips everything below.
        val integer = setlist[specValue.countkey]
        //判断点击属性是否已选中
        if(integer==null || integer!!.toInt()!= specValue.symbol.toInt()){
            setlist[specValue.countkey] = specValue.symbol
            setGuiGe[specValue.countkey] = specValue.specValue
            var nowShopCount=""
            // Symbols are sorted ascending, so specSymbol does not depend on map order: {0→5, 1→2}
            // gives "2,5".
            val sortedBy: List<Int> = setlist.values.sortedBy { it }
            var str=""
            // Joins the chosen texts in the map's iteration order, each followed by a comma.
            for(spec in setGuiGe.values){
                str+="$spec,"
            }
            outer.selectstring.element="$str"
            // Drops the trailing comma: "Large,Hot,A," becomes "Large,Hot,A".
            outer.selectstring.element=outer.selectstring.element.removeRange(str.length-1..str.length-1)
            // Keeps the final character, removes it from the text, and appends it after the 杯盖
            // label: "Large,Hot,A" becomes "Large,Hot,杯盖A".
            var last=outer.selectstring.element.last()
            //去掉杯盖前面的属性并拼接
            outer.selectstring.element=outer.selectstring.element.removeRange(outer.selectstring.element.length-1..outer.selectstring.element.length-1)
            outer.selectstring.element+="杯盖$last"

            for (num in sortedBy){
                nowShopCount+="$num,"
            }
            // setlist holds at least the entry just put, so the string is never empty when its
            // trailing comma is removed.
            nowShopCount=nowShopCount.removeRange(nowShopCount.length-1..nowShopCount.length-1)
            outer.params["specSymbol"]=nowShopCount
            outer.params["spuId"]= getcanuser(outer.spugoods.element,outer.spugoods2.element).combSpu.mdmSku.spuId
            // Removes any id left from an earlier query, so the SKU is looked up by spuId and
            // specSymbol.
            outer.params.remove("id")
            //所有规格都已选择时请求sku
            if (specValue.countNum==setlist.size){
                HoneyNetUtils.post(HoneyUrl.QUERY_PRODUCT_QUERYSKUBYSPECSYMBOL,outer.params,object :HoneyCallBack(){
                    override fun onSuccess(result: String) {
                        LogUtils.d(result+"skubean")
                        // Each newly fetched SKU starts at quantity 1 with no bags until the cart
                        // lookup below changes that.
                        outer.countShop.element=1
                        outer.countGWD.element=0
                        outer.skuBean.element= JSON.parseObject(result, SKUBean::class.java)
                        // Text, price and counters are updated only when the base object is loaded
                        // and the SKU has a sale price.
                        if (outer.parseObject.element!=null && outer.skuBean.element!=null && !outer.skuBean.element!!.salePrice.isNullOrEmpty()){
                            if (!TextUtils.isEmpty(outer.skuBean.element!!.specAttrMap)){
                                //规格属性line赋值
                                outer.selectstring.element=""
                                try {
                                    val attrs: JSONObject =JSON.parseObject(outer.skuBean.element!!.specAttrMap)
                                    var bgType = ""
                                    // Non-杯盖 attributes are appended as "value," and the 杯盖 key
                                    // and value go last: {"size":"Large","杯盖":"A"} gives
                                    // "Large,杯盖A".
                                    attrs.map {
                                        if (it.key == "杯盖"){//获取杯盖属性最后拼接
                                            bgType += "${it.key}${it.value}"
                                        }
                                        else{
                                            outer.selectstring.element+="${it.value},"
                                        }
                                    }
                                    outer.selectstring.element += bgType
                                    outer.view.findViewById<TextView>(R.id.tv_detail).text=outer.selectstring.element
                                }catch (e:Exception){}
                            }else{
                                outer.view.findViewById<TextView>(R.id.tv_detail).text=outer.selectstring.element
                            }
                            val tv_price=outer.view.findViewById<TextView>(R.id.tv_money)
                            //组合数量*组合商品价格+包装价格*购物袋数量
                            tv_price.text= getDoubleType((outer.skuBean.element!!.combPrice.toDouble()+getcanuser(outer.spugoods.element,outer.spugoods2.element).combSku.combPrice.toDouble()) * outer.countShop.element+(outer.countGWD.element*outer.parseObject.element!!.packingBagSku.salePrice.toDouble() ))
                            outer.view.findViewById<CountNumTextView>(R.id.count_gwc).setNum(0)
                            outer.view.findViewById<CountNumTextView>(R.id.count_right).setNum(1)


                            // Asks for the cart count of this SKU under the combo's spuId; a null
                            // count leaves the dialog unchanged.
                            CartGoodsCacheUtils.getInstance()
                                .getComGoodsNumberInCart(outer.spugoods2.element!!.spuId.toInt(), outer.skuBean.element!!.id.toInt(),object: ThreadUtils.UIParamTask<Int> {
                                    override fun doOnUI(cartNumber: Int?) {
                                        if (cartNumber != null) {
                                            if (cartNumber > 0){

                                                //赋值商品和购物车数量
                                                outer.add.visibility=View.VISIBLE
                                                outer.addGWC.visibility=View.VISIBLE
                                                // Quantity becomes the cart count, and the bag
                                                // counter is capped at that count so bags never
                                                // exceed goods.
                                                outer.countShop.element=cartNumber
                                                outer.view.findViewById<CountNumTextView>(R.id.count_gwc).maxCount = outer.countShop.element
                                                //购物袋数量不超过商品数量
                                                if (outer.countGWD.element>outer.countShop.element){
                                                    outer.countGWD.element=outer.countShop.element
                                                    outer.view.findViewById<CountNumTextView>(R.id.count_gwc).setNum(outer.countShop.element)
                                                }
                                                //赋值总价格
                                                outer.view.findViewById<TextView>(R.id.tv_money).text= getDoubleType((outer.skuBean.element!!.combPrice.toDouble()+getcanuser(outer.spugoods.element,outer.spugoods2.element).combSku.combPrice.toDouble())  +(outer.countGWD.element*outer.parseObject.element!!.packingBagSku.salePrice.toDouble()))
                                            }
                                            else{
                                                // With no cart entry, quantity returns to 1 with no
                                                // bags, and the price uses the same formula as the
                                                // first update.
                                                outer.countShop.element=1
                                                outer.countGWD.element=0
                                                //规格属性line赋值
                                                outer.view.findViewById<TextView>(R.id.tv_detail).text=outer.selectstring.element
                                                outer.view.findViewById<CountNumTextView>(R.id.count_gwc).setNum(0)
                                                outer.view.findViewById<TextView>(R.id.tv_money).text= getDoubleType((outer.skuBean.element!!.combPrice.toDouble()+getcanuser(outer.spugoods.element,outer.spugoods2.element).combSku.combPrice.toDouble()) *outer.countShop.element+(outer.countGWD.element*outer.parseObject.element!!.packingBagSku.salePrice.toDouble()))
                                                outer.add.visibility=View.VISIBLE
                                                outer.addGWC.visibility=View.VISIBLE
                                            }

                                        }
                                    }

                                })
                        }
                    }

                    override fun onFail(responseBean: HoneyResponseBean) {

                    }
                })
            }

        }
    }
}
