/*
 * Builds a tiered, single-choice spec picker for a combined goods item inside a caller-supplied
 * LinearLayout, all from the constructor. A top row lists each spuCombDetail entry. Clicking an
 * entry either shows a second row of child attributes, whose clicks rebuild the spec rows, or
 * rebuilds the spec rows directly from the entry itself. Each spec row holds one tag per spec
 * value, and the value objects ride on the views as tags for the callbacks. Clicks cascade through
 * performClick, so the last line of init fires clickguige, then clickshop when child attributes
 * exist, then onClickListener once per preselected value, all before the constructor returns.
 */
package com.dorritia.honeyVem.member.goods

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.goods.bean.ComGoodsDetailsBean
import com.dorritia.honeyVem.member.goods.bean.SpuCombDetailBean
import com.dorritia.honeyVem.member.utils.setTextViewStyle
import com.google.android.flexbox.FlexboxLayout
import com.smile.sdk.utils.UnitUtils

/**
 * All three listeners receive the clicked tag view. clickguige and clickshop may be null and are
 * then skipped, while onClickListener is required because every spec value click forwards to it.
 * The layout passed in gains the top row at once and the other two blocks on the first click.
 */
class GuigeMulitHelper(var context: Context, val linearLayout: LinearLayout, var parseObject: ComGoodsDetailsBean,
                       val clickguige:View.OnClickListener?=null, val clickshop:View.OnClickListener?=null, val onClickListener: View.OnClickListener) {
    /**
     * countkey is shared by every click handler below and is reset to zero before each rebuild, so
     * it counts only the spec rows of the current build.
     */
    init {
        var countkey = 0
        var fm =false
        var hasFour = false
        // Top-level row; it goes into linearLayout first, so it stays above the child row and the
        // spec rows that later clicks append.
        val guigeLaya = View.inflate(context, R.layout.item_guige_layout, null)
        val tv_tag_title1 = guigeLaya.findViewById<TextView>(R.id.tv_tag_title)
        tv_tag_title1.text = "规格"
        // Inflated once and reused: each click on an entry with child attributes clears and
        // refills its container instead of inflating a new row.
        val shuxingLay = View.inflate(context, R.layout.item_guige_layout, null)
        // Holds one row per spec of the current selection; both click branches empty and refill
        // it, so spec rows never pile up across clicks.
        val guigelay = View.inflate(context,R.layout.guige_layout,null) as LinearLayout
        val ll_tag_container = guigeLaya.findViewById<FlexboxLayout>(R.id.ll_tag_container)
        var layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.topMargin = UnitUtils.dp2px(context,10F)
        linearLayout.addView(guigeLaya,layoutParams)
        // Each tag carries its SpuCombDetailBean as the view tag, which the click handler casts
        // back to decide what to build.
        for (bean in parseObject.spuCombDetail) {
            val tagText = View.inflate(context, R.layout.tag_view_lay, null) as TextView
            tagText.text = bean.attrName
            tagText.tag = bean
            if (bean.attrName.length >= 4) {
                hasFour = true
            }

            setTextViewStyle(tagText, bean.attrName)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = UnitUtils.dp2px(context, 10f)
            // Names of six or more characters get 6dp horizontal padding on both sides; shorter
            // ones keep the layout's own padding.
            if(bean.attrName.length >=6){
                val padding = UnitUtils.dp2px(context, 6f)
                tagText.setPadding(padding, tagText.paddingTop, padding, tagText.paddingBottom)
            }
            ll_tag_container.addView(tagText, layoutParams)
            tagText.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The cast relies on every child of this container being a tag created in this
                    // loop.
                    val bean = p0?.tag as SpuCombDetailBean
                    // Single choice: the clicked tag becomes selected and every sibling is
                    // cleared, with views compared by identity.
                    for (i in 0..ll_tag_container.childCount - 1) {

                        if (ll_tag_container.getChildAt(i) as TextView == p0) {

                            (ll_tag_container.getChildAt(i) as TextView).isSelected = true
                        } else {
                            (ll_tag_container.getChildAt(i) as TextView).isSelected = false
                        }
                    }
                    // Called before any rebuild, so clickguige runs ahead of the clickshop and
                    // onClickListener calls that the rebuild below triggers.
                    clickguige?.onClick(p0)
                    // Entries with child attributes go through the middle row. Entries without
                    // them hide that row and build spec rows from their own combSpu.
                    if (bean.childSpuCombAttr.isNotEmpty()) {
                        shuxingLay.visibility = View.VISIBLE
                        val tv_tag_title = shuxingLay.findViewById<TextView>(R.id.tv_tag_title)
                        tv_tag_title.text = "蜂蜜"
                        val ll_tag_container_1 = shuxingLay.findViewById<FlexboxLayout>(R.id.ll_tag_container)
                        // Clearing first means switching between entries replaces the child tags
                        // instead of adding to them.
                        ll_tag_container_1.removeAllViews()
                        for (bean_1 in bean.childSpuCombAttr) {
                            val tagText1 = View.inflate(context, R.layout.tag_view_lay, null) as TextView
                            tagText1.text = bean_1.attrName
                            tagText1.tag = bean_1
                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            layoutParams.leftMargin = UnitUtils.dp2px(context, 10f)

                            if (bean_1.attrName.length>=4){
                                fm =true
                            }
                            if (bean_1.attrName.length >=6){
                                val padding = UnitUtils.dp2px(context, 6f)
                                tagText1.setPadding(padding, tagText1.paddingTop, padding, tagText1.paddingBottom)
                            }


                            setTextViewStyle(tagText1, bean_1.attrName)
                            ll_tag_container_1.addView(tagText1, layoutParams)
                            // Each child click rebuilds every spec row, so spec selections fall
                            // back to symbolPath or the first values whenever the child attribute
                            // changes.
                            tagText1.setOnClickListener(object : View.OnClickListener {
                                override fun onClick(p0: View?) {
                                    for (i in 0..ll_tag_container_1.childCount-1) {
                                        if (ll_tag_container_1.getChildAt(i) as TextView == p0) {
                                            (ll_tag_container_1.getChildAt(i) as TextView).isSelected = true
                                        } else {
                                            (ll_tag_container_1.getChildAt(i) as TextView).isSelected = false
                                        }

                                    }
                                    clickshop?.onClick(p0)
                                    // Rebuilds from scratch for the chosen child attribute;
                                    // countkey restarts so the first spec row gets 1.
                                    guigelay.removeAllViews()
                                    countkey =0
                                    // countNum is the number of spec rows. With two specs, values
                                    // in the first row get countkey 1 and those in the second get
                                    // 2, and all get countNum 2. Both are written onto the value
                                    // before its click can fire, so onClickListener can read them
                                    // from the tag.
                                    var countNum = bean_1.combSpu.mdmSpecList.size
                                    for (mdmSpec in bean_1.combSpu.mdmSpecList) {
                                        val guigeLaya = View.inflate(context, R.layout.item_guige_layout, null)
                                        val tv_tag_title = guigeLaya.findViewById<TextView>(R.id.tv_tag_title)
                                        tv_tag_title.text = mdmSpec.specName
                                        val ll_tag_container = guigeLaya.findViewById<FlexboxLayout>(R.id.ll_tag_container)

                                        countkey++
                                        var symbol = countkey
                                        for (j in 0 until mdmSpec.specValList.size) {
                                            val specValue = mdmSpec.specValList[j]
                                            val tagText = View.inflate(context, R.layout.tag_view_lay, null) as TextView
                                            tagText.text = specValue.specValue
                                            specValue.countkey = countkey
                                            specValue.countNum = countNum
                                            tagText.tag = specValue

                                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                            layoutParams.leftMargin = UnitUtils.dp2px(context, 10f)
                                            if (specValue.specValue.length >= 6) {
                                                val padding = UnitUtils.dp2px(context, 6f)
                                                tagText.setPadding(padding, tagText.paddingTop, padding, tagText.paddingBottom)
                                            }
                                            setTextViewStyle(tagText, specValue.specValue)
                                            ll_tag_container.addView(tagText, layoutParams)
                                            // A value click only changes the selection within its
                                            // own row and notifies onClickListener; it never
                                            // rebuilds other rows.
                                            tagText.setOnClickListener(object : View.OnClickListener {
                                                override fun onClick(p0: View?) {
                                                    // Same single-choice rule, limited to this spec's
                                                    // row, so each row keeps its own selection.
                                                    for (i in 0..ll_tag_container.childCount-1) {
                                                        if (ll_tag_container.getChildAt(i) as TextView == p0) {
                                                            (ll_tag_container.getChildAt(i) as TextView).isSelected = true
                                                        } else {
                                                            (ll_tag_container.getChildAt(i) as TextView).isSelected = false
                                                        }

                                                    }
                                                    onClickListener.onClick(p0)
                                                }
                                            })
                                            // 预选 symbolPath 中列出的规格值
                                            if (!bean_1.mdmSpu.symbolPath.isNullOrEmpty()) {
                                                // symbolPath is a comma-separated list of integers
                                                // compared with each value's symbol. With "3,7", a
                                                // value whose symbol is 3 or 7 is clicked, which
                                                // selects it and calls onClickListener. A piece that
                                                // is not a plain integer, such as one with a space,
                                                // makes toInt throw NumberFormatException. If no
                                                // piece matches in a row, that row stays unselected.
                                                for (key in bean_1.mdmSpu.symbolPath.split(",")) {
                                                    if (key.toInt() == specValue.symbol) {
                                                        tagText.performClick()
                                                    }
                                                }
                                            }

                                        }
                                        // Without a symbolPath, the first value of each row is
                                        // clicked as the default. This needs at least one value
                                        // per spec, since getChildAt(0) returns null for an empty
                                        // row and performClick then throws a NullPointerException.
                                        if (bean_1.mdmSpu.symbolPath.isNullOrEmpty()) {
                                            ll_tag_container.getChildAt(0).performClick()
                                        }
                                        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                        layoutParams.topMargin = UnitUtils.dp2px(context, 10f)
                                        // Spec rows are added in mdmSpecList order, so the top row
                                        // is the one with countkey 1.
                                        guigelay.addView(guigeLaya, layoutParams)
                                    }
                                }
                            })

                        }
                        // Default-selects the first child attribute, which runs its handler and
                        // fills guigelay before either block is attached. The container is
                        // non-empty here because childSpuCombAttr was checked above.
                        ll_tag_container_1.getChildAt(0).performClick()
                        val shxinglaypar = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                        // removeView ignores views that are not children, while addView throws
                        // IllegalStateException for a view that still has a parent. Removing first
                        // lets repeated clicks re-attach the same view and moves it to the end,
                        // after the top row.
                        linearLayout.removeView(shuxingLay)
                        shxinglaypar.topMargin = UnitUtils.dp2px(context,10f)
                        linearLayout.addView(shuxingLay,shxinglaypar)
                        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT)
                        // Re-added last so the spec rows sit below the child-attribute row.
                        linearLayout.removeView(guigelay)
                        linearLayout.addView(guigelay,layoutParams)

                    } else {
                        // Same spec-row build as the child branch, but driven by the top entry's
                        // own combSpu and mdmSpu.
                        var countNum = bean.combSpu.mdmSpecList.size
                        // GONE rather than removal: the middle row may still be attached from an
                        // earlier click and simply drops out of the layout.
                        shuxingLay.visibility = View.GONE
                        guigelay.removeAllViews()
                        countkey =0
                        for (mdmSpec in bean.combSpu.mdmSpecList) {
                            val guigeLaya = View.inflate(context, R.layout.item_guige_layout, null)
                            val tv_tag_title = guigeLaya.findViewById<TextView>(R.id.tv_tag_title)
                            tv_tag_title.text = mdmSpec.specName
                            val ll_tag_container = guigeLaya.findViewById<FlexboxLayout>(R.id.ll_tag_container)
                            countkey++
                            var symbol = countkey
                            for (j in 0 until mdmSpec.specValList.size) {
                                val specValue = mdmSpec.specValList[j]
                                val tagText = View.inflate(context, R.layout.tag_view_lay, null) as TextView
                                tagText.text = specValue.specValue
                                specValue.countkey = countkey
                                specValue.countNum = countNum
                                tagText.tag = specValue
                                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                layoutParams.leftMargin = UnitUtils.dp2px(context, 10f)
                                if (specValue.specValue.length >= 6) {
                                    val padding = UnitUtils.dp2px(context, 6f)
                                    tagText.setPadding(padding, tagText.paddingTop, padding, tagText.paddingBottom)
                                }
                                setTextViewStyle(tagText, specValue.specValue)
                                ll_tag_container.addView(tagText, layoutParams)
                                tagText.setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(p0: View?) {
                                        for (i in 0..ll_tag_container.childCount-1) {
                                            if (ll_tag_container.getChildAt(i) as TextView == p0) {
                                                (ll_tag_container.getChildAt(i) as TextView).isSelected = true
                                            } else {
                                                (ll_tag_container.getChildAt(i) as TextView).isSelected = false
                                            }

                                        }
                                        onClickListener.onClick(p0)
                                    }
                                })
                                // 预选 symbolPath 中列出的规格值
                                if (!bean.mdmSpu.symbolPath.isNullOrEmpty()) {
                                    // Same matching as in the child branch, using this entry's own
                                    // symbolPath.
                                    for (key in bean.mdmSpu.symbolPath.split(",")) {
                                        if (key.toInt() == specValue.symbol) {
                                            tagText.performClick()
                                        }
                                    }
                                }
                            }
                            // Same default as in the child branch: the first value per row is
                            // clicked, so every spec needs at least one value.
                            if (bean.mdmSpu.symbolPath.isNullOrEmpty()) {
                                ll_tag_container.getChildAt(0).performClick()
                            }
                            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            layoutParams.topMargin = UnitUtils.dp2px(context, 10f)
                            guigelay.addView(guigeLaya, layoutParams)
                        }

                        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // guigelay may still be attached from an earlier click; removing it before
                        // adding avoids the IllegalStateException and keeps it last.
                        linearLayout.removeView(guigelay)
                        linearLayout.addView(guigelay, layoutParams)
                    }
                }

            })

        }
        // Default-selects the first top-level entry, which starts the whole click cascade during
        // construction. spuCombDetail must be non-empty, since getChildAt(0) is otherwise null and
        // this call throws.
        ll_tag_container.getChildAt(0).performClick()
    }

}
