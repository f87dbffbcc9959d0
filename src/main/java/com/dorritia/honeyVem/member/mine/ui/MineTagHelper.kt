/*
 * Fills a LinearLayout with one tab per string in tagBean, styles the tapped tab as selected,
 * resets the others, and forwards each tap to the caller's listener. Spacing is set so that two
 * tabs and three equal gaps span the screen width. Each tab's tag is its text, which is how the
 * caller and the reset loop tell tabs apart. All the work happens in init, which ends with a
 * default selection.
 */
package com.dorritia.honeyVem.member.mine.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.smile.sdk.utils.ScreenUtils
import com.smile.sdk.utils.UnitUtils

class MineTagHelper(
    private val containerView: LinearLayout,
    var context: Context,
    private val tagBean: List<String>,
    private val onClickListener: View.OnClickListener
) {

    init {
        containerView.removeAllViews()
        // interval splits the width left over by two tabs into three gaps. If itemWith is 260 and
        // the screen is 1080 px, interval is (1080 - 520) / 3 = 186, used as the left padding and
        // as each tab's right margin.
        val itemWith = UnitUtils.dp2px(context, (80 + 6.5).toFloat())
        val interval = (ScreenUtils.getScreenWidth(context) - 2 * itemWith) / 3
        containerView.setPadding(interval, 0, 0, 0)

        for (str in tagBean) {
            val layout = View.inflate(context, R.layout.tag_tab_view, null)
            val tvTag = layout.findViewById<TextView>(R.id.tv_tag_text)
            val tvIndex = layout.findViewById<View>(R.id.tv_index)
            tvTag.text = str
            tvTag.textSize = 16f
            tvIndex.visibility = View.INVISIBLE
            // The indicator is invisible but widened to itemWith, so it keeps its space and
            // appears at full width when selected.
            val params = tvIndex.layoutParams as LinearLayout.LayoutParams
            params.width = itemWith
            tvIndex.layoutParams = params

            layout.tag = str
            val params2 =
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
            params2.rightMargin = interval
            containerView.addView(layout, params2)

            layout.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    view.findViewById<TextView>(R.id.tv_tag_text)
                        .setTextColor(view.context.resources.getColor(R.color.color_11322B))
                    (view.findViewById<View>(R.id.tv_tag_text) as TextView).textSize = 18f
                    view.findViewById<View>(R.id.tv_index).visibility = View.VISIBLE
                    // The caller is notified before the other tabs are reset, and any tab whose
                    // text equals the tapped one is skipped by the reset.
                    onClickListener.onClick(view)
                    for (i in 0 until containerView.childCount) {
                        val viewItem = containerView.getChildAt(i)
                        if (viewItem.tag != view.tag) {
                            (containerView.getChildAt(i)
                                .findViewById<View>(R.id.tv_tag_text) as TextView).textSize =
                                16f
                            containerView.getChildAt(i)
                                .findViewById<TextView>(R.id.tv_tag_text)
                                .setTextColor(view.context.resources.getColor(R.color.color_869897))
                            containerView.getChildAt(i)
                                .findViewById<View>(R.id.tv_index).visibility =
                                View.INVISIBLE

                        }
                    }
                }
            })
        }

        // With at least one tab, the first is clicked, which also notifies the caller; with none,
        // the caller receives the container with an empty tag instead.
        if (containerView.getChildAt(0) != null) containerView.getChildAt(0).performClick()
        else {
            containerView.tag = ""
            onClickListener.onClick(containerView)
        }
    }
}
