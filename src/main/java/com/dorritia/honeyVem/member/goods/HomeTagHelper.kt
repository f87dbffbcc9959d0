/*
 * Rebuilds containerView as a row of tag tabs, one per TagBean, with each tab's tag set to its
 * bean and the bean's index set to its position. Tapping a tab enlarges and darkens its text,
 * shows its indicator and calls onClickListener. It then resets every other tab to 16sp, the grey
 * colour and a hidden indicator. The first tab is clicked at the end; with an empty list, a blank
 * TagBean is put on containerView and the listener receives containerView instead.
 */
package com.dorritia.honeyVem.member.goods

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.smile.sdk.utils.UnitUtils

class HomeTagHelper(val containerView: LinearLayout, var context: Context, val tagBean: List<TagBean>, val onClickListener: View.OnClickListener) {



    init {
        // Clearing first keeps child positions equal to bean.index, which the click handler
        // compares against.
        containerView.removeAllViews()
        // Starts at -1 so the first bean gets index 0.
        var count = -1
        tagBean.forEach { bean ->
            val itemView = View.inflate(context, R.layout.tag_tab_view, null)
            itemView.findViewById<TextView>(R.id.tv_tag_text).text = bean.classCnName
            itemView.findViewById<TextView>(R.id.tv_tag_text).textSize = 16f
            itemView.findViewById<View>(R.id.tv_index).visibility = View.INVISIBLE
            count++
            bean.index = count

            itemView.tag = bean

            // The extra label is shown only for the tab titled exactly "福利卡".
            if (bean.classCnName == "福利卡") {
                itemView.findViewById<ImageView>(R.id.iv_welfare_label).visibility = View.VISIBLE
            }
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            params.rightMargin = UnitUtils.dp2px(context, 20f)
            containerView.addView(itemView, params)
            itemView.setOnClickListener { view ->
                view.findViewById<TextView>(R.id.tv_tag_text).setTextColor(view.context.resources.getColor(R.color.color_11322B))
                view.findViewById<TextView>(R.id.tv_tag_text).textSize = 18f
                view.findViewById<View>(R.id.tv_index).visibility = View.VISIBLE
                // The listener runs before the other tabs are reset.
                onClickListener.onClick(view)
                (0 until containerView.childCount).forEach { index ->
                    if ((view.tag as TagBean).index != index) {
                        containerView.getChildAt(index).findViewById<TextView>(R.id.tv_tag_text).textSize = 16f
                        containerView.getChildAt(index).findViewById<TextView>(R.id.tv_tag_text).setTextColor(view.context.resources.getColor(R.color.color_869897))
                        containerView.getChildAt(index).findViewById<View>(R.id.tv_index).visibility = View.INVISIBLE
                    }
                }
            }
        }

        if (containerView.getChildAt(0) != null)
            containerView.getChildAt(0).performClick()
        else{
            // Listeners that read view.tag as a TagBean still get one when the list is empty.
            containerView.tag = TagBean()
            onClickListener.onClick(containerView)
        }
    }
}
