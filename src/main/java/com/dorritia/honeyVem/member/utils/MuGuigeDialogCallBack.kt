/*
 * Fills the spec-selection dialog from a combined-goods detail reply. onSuccess parses the reply
 * into the shared parseObject, loads the header image and builds click listeners that close over
 * four local maps; GuigeMulitHelper then lays out the choices inside guige_container with those
 * listeners. Selection results go out through the Ref holders passed to the constructor, such as
 * spugoods, spugoods2 and skuBean, so the caller sees them after each click. Each reply builds new
 * maps, so a second onSuccess starts from an empty selection.
 */
package com.dorritia.honeyVem.member.utils

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.goods.GuigeMulitHelper
import com.dorritia.honeyVem.member.goods.SKUBean
import com.dorritia.honeyVem.member.goods.bean.ComGoodsDetailsBean
import com.dorritia.honeyVem.member.goods.bean.SpuCombDetailBean
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.hyphenate.helpdesk.util.Log
import kotlin.jvm.internal.Ref

@SuppressLint("ClickableViewAccessibility", "SetTextI18n")
class MuGuigeDialogCallBack : HoneyCallBack {
    /**
     * The constructor only stores these references; the Ref holders belong to the caller and are
     * written in place.
     */
    var parseObject: Ref.ObjectRef<ComGoodsDetailsBean?>
    private var context: Context
    var view:View
    private var url:String
    var selectstring:Ref.ObjectRef<String>
    var params:HashMap<String, String>
    var spugoods: Ref.ObjectRef<SpuCombDetailBean>
    var spugoods2: Ref.ObjectRef<SpuCombDetailBean>
    var countShop:Ref.IntRef
    var countGWD:Ref.IntRef
    var skuBean:Ref.ObjectRef<SKUBean?>
    var add:CountNumTextView
    var addGWC:View
    constructor(parseObject: Ref.ObjectRef<ComGoodsDetailsBean?>,context: Context,view:View,url:String,selectstring:Ref.ObjectRef<String>,params:HashMap<String, String>,spugoods: Ref.ObjectRef<SpuCombDetailBean>,spugoods2: Ref.ObjectRef<SpuCombDetailBean>,countshop:Ref.IntRef,countGWD:Ref.IntRef,skuBean:Ref.ObjectRef<SKUBean?>,add:CountNumTextView,addgwc:View):super(){
        this.parseObject = parseObject
        this.context = context
        this.view = view
        this.url = url
        this.selectstring = selectstring
        this.params = params
        this.spugoods = spugoods
        this.spugoods2 = spugoods2
        this.countShop = countshop
        this.countGWD = countGWD
        this.skuBean  = skuBean
        this.add = add
        this.addGWC = addgwc
    }
    override fun onSuccess(result: String) {
        // Replaces the shared detail object. If the parsed detail is null, the lookup below
        // throws; a detail with no combination leaves the dialog empty.
        parseObject.element = JSON.parseObject(result, ComGoodsDetailsBean::class.java)
        if (parseObject.element!!.spuCombDetail.isNullOrEmpty()) return
        val mdmSpu = parseObject.element!!.spuCombDetail[0].mdmSpu
        when {
            // The first big image of the first combination is used; with no SPU or no images, the
            // url passed in is loaded instead.
            mdmSpu != null && mdmSpu.bigImgUrlList.isNotEmpty() ->
            {
                Glide.with(context).load(mdmSpu.bigImgUrlList[0]).into(view.findViewById<ImageView>(R.id.shop_bg))
            }
            else -> {
                Glide.with(context).load(url).into(view.findViewById<ImageView>(R.id.shop_bg))
            }
        }
        // setlist maps each clicked view's tag text to that view, so every highlighted view can be
        // reset on the next click; a view whose tag text repeats replaces the earlier one.
        val setlist = HashMap<String, Any>()

        val setGuiGe = HashMap<String, Any>()
        // 规格值点击：记录每组选中的 symbol 和名称，各组选齐后按 symbol 查询 SKU
        val specSymbols = HashMap<Int, Int>()
        val specNames = HashMap<Int, String>()

        // 规格项点击：切换选中样式并记录当前选中的组合
        val guigeOnclick = object : NoDoubleClickListener() {
            override fun onNoDoubleClick(v:View)
            {
                assert(v.tag != null)
                val keyid = v.tag.toString()
                    setlist[keyid] = v
                assert(v.tag != null)
                setGuiGe[v.tag.toString()] = v
                spugoods2.element = SpuCombDetailBean()
                // The clicked view was added above, so it is reset along with the rest and then
                // highlighted below; after clicking A then B, both turn gray and only B gets
                // bg_main.
                for (key in setlist.keys) {
                    val set: View = setlist[key] as View
                    set.setBackgroundResource(R.drawable.shape_bg_btm_gray90)
                    set.findViewById<TextView>(R.id.item_title).setTextColor(context.resources.getColor(R.color.gray33))
                    set.findViewById<TextView>(R.id.item_title).paint.isFakeBoldText = false
                    set.findViewById<ImageView>(R.id.item_check).setImageResource(R.drawable.not_check_guige)

                }
                // The tag must be a SpuCombDetailBean or the cast fails, and a null skuStanDes
                // throws in the log line.
                skuBean.element = (v.tag as SpuCombDetailBean).skuStanDes
                Log.i("ATG","当前skuid:"+(v.tag as SpuCombDetailBean).skuStanDes!!.salePrice)
                assert(v.tag != null)
                spugoods.element = v.tag as SpuCombDetailBean
                setlist[v.tag.toString()] = v
                v.setBackgroundResource(R.drawable.bg_main)
                v.findViewById<TextView>(R.id.item_title).setTextColor(context.resources.getColor(R.color.white))
            }
        }
        // 选中组合，清空已选规格
        val spuOnclick = View.OnClickListener { v ->
            spugoods.element = v.tag as SpuCombDetailBean
            // Choosing a combination drops every earlier spec pick, including the maps
            // SpecClickListener fills, so the next choice starts from scratch.
            setlist.clear()
            setGuiGe.clear()
            specSymbols.clear()
            specNames.clear()
        }
        // 选中第二组合，重置第一组合并清空已选规格
        val spu2Onclick = View.OnClickListener { v ->
            spugoods2.element = v.tag as SpuCombDetailBean
            // spugoods is set to a blank bean rather than null, so readers of it still get an
            // object.
            spugoods.element = SpuCombDetailBean()
            setlist.clear()
            setGuiGe.clear()
            specSymbols.clear()
            specNames.clear()
        }
        // spu2Onclick comes before spuOnclick in the helper's arguments; specSymbols and specNames
        // are passed by reference, so the clears in both listeners reach SpecClickListener.
        GuigeMulitHelper(context, view.findViewById<LinearLayout>(R.id.guige_container), parseObject.element!!, spu2Onclick, spuOnclick, SpecClickListener(this, specSymbols, specNames))
    }

    /**
     * On failure the dialog is left unchanged.
     */
    override fun onFail(responseBean: HoneyResponseBean) {
    }
}
