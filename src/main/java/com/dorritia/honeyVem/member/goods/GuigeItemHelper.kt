/*
 * Builds one row in its constructor for each spec in bean.mdmSpecList: a title plus a
 * FlexboxLayout of tappable value tags, added to linearLayout. Each tag's view.tag is its spec
 * value, stamped with countkey (row index plus one) and countNum (the row count). Tapping a tag
 * selects only that tag within its row, then forwards the tap to onClickListener. Values named in
 * mdmSku.symbolPath are clicked up front; when there is no path, each row's first tag is clicked
 * instead.
 */
package com.dorritia.honeyVem.member.goods

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.utils.setTextViewStyle
import com.google.android.flexbox.FlexboxLayout
import com.smile.sdk.utils.UnitUtils

class GuigeItemHelper(var context: Context, val linearLayout: LinearLayout, val bean : GoodsListBean.ListItemBean, val onClickListener: View.OnClickListener) {



    init {
        val size = bean.mdmSpecList.size
        for (i in bean.mdmSpecList.indices) {
            val itemView = View.inflate(context, R.layout.item_guige_layout, null)
            itemView.findViewById<TextView>(R.id.tv_tag_title).text = bean.mdmSpecList.get(i).specName
            val tabFlowId = itemView.findViewById<FlexboxLayout>(R.id.ll_tag_container)
            val bean1 = bean.mdmSpecList.get(i)
            for (j in bean1.specValList.indices) {
                val view = View.inflate(context, R.layout.tag_view_lay, null) as TextView
                view.text = bean1.specValList.get(j).specValue
                // countkey is 1-based: row 0 gets 1 and row 2 gets 3. countNum is the same for
                // every value of this bean.
                bean1.specValList.get(j).countkey = i + 1
                bean1.specValList.get(j).countNum = size
                view.tag = bean1.specValList.get(j)

                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.leftMargin = UnitUtils.dp2px(context, 10f)
                // Values of six or more characters get 6dp left and right padding; top and bottom
                // padding stay as they were.
                if (bean1.specValList.get(j).specValue.length >= 6) {
                    view.setPadding(
                        UnitUtils.dp2px(context, 6f),
                        view.paddingTop,
                        UnitUtils.dp2px(context, 6f),
                        view.paddingBottom
                    )
                }
                setTextViewStyle(view, bean1.specValList.get(j).specValue)
                tabFlowId.addView(view, params)
                view.setOnClickListener { v ->
                    for (index in 0 until tabFlowId.childCount) {
                        val textView = tabFlowId.getChildAt(index) as TextView
                        textView.isSelected = textView == v
                    }
                    onClickListener.onClick(v)
                }

                // 预选中已有 SKU 路径里的规格值
                if (!bean.mdmSku.symbolPath.isNullOrEmpty())
                {
                    // symbolPath is a comma list such as "3,7". Each entry is parsed with toInt,
                    // which throws on a non-number. A tag whose symbol matches is clicked, so
                    // onClickListener fires while the helper is still being built.
                    bean.mdmSku.symbolPath.split(",").forEach {
                        if (it.toInt() == bean1.specValList.get(j).symbol)
                        {
                            view.performClick()
                        }
                    }

                }





            }


            val absPath = bean.mdmSku.symbolPath
            if (absPath.isNullOrEmpty())
            {
                // With no path, the row's first tag is clicked; this assumes the row has at least
                // one value.
                tabFlowId.getChildAt(0).performClick()
            }

            val lparams =  LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lparams.topMargin = UnitUtils.dp2px(context, 10f)
            linearLayout.addView(itemView, lparams)
        }

    }
}
