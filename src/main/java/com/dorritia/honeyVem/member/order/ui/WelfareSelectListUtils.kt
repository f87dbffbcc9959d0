/*
 * Fills a LinearLayout with one row per welfare record from the bean, and hides the container when
 * there are none. Records already marked selected are shown checked with their cup deduction, and
 * their ids are joined into selectedId and kept in selectedWelfareList. Once the bean reports its
 * maximum use, unselected rows are disabled. Rows whose use limit is reached hide the checkbox and
 * deduction and show a limit notice instead. Taps on other rows pass selectedId and the tapped
 * record to clickCallback, which decides what changes.
 */
package com.dorritia.honeyVem.member.order.ui

import android.annotation.SuppressLint
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.order.ui.bean.WelfareOfOrderBean

@SuppressLint("ResourceAsColor")
class WelfareSelectListUtils(
    llContainer: LinearLayout,
    bean: WelfareOfOrderBean,
    clickCallback: (ids: String, selectBean: WelfareOfOrderBean.RecordsBean) -> Unit
) {
    var selectedWelfareList: MutableList<WelfareOfOrderBean.RecordsBean> = mutableListOf()
    var selectedId = ""

    init {
        val contextWrapper = ContextWrapper(llContainer.context)
        // Clears earlier rows so building again over the same container doesn't duplicate them.
        llContainer.removeAllViews()
        if (bean!!.records.isNullOrEmpty()) {
            llContainer.visibility = View.GONE
        } else {
            bean!!.records.forEach {
                val view = LayoutInflater.from(contextWrapper).inflate(R.layout.view_item_welfare, null)
                var cbWelfareSelect = view.findViewById<CheckBox>(R.id.cb_welfare_select)
                // 为命令选中的
                if (it.isSelect()) {
                    // 选中效果显示,修改文字样式
                    view.findViewById<TextView>(R.id.tv_welfare_name).setTextColor(contextWrapper.resources.getColor(R.color.color_44D5D5))
                    // 显示抵扣的额度
                    val tvDeduct = view.findViewById<TextView>(R.id.tv_deduct)
                    tvDeduct.text = "-${it.useCupCount}杯"
                    // 回显勾选的状态
                    cbWelfareSelect.isChecked = true
                    // Comma-joined in record order; selected ids 3 and 7 give "3,7".
                    selectedId += if (selectedId.isEmpty()) "${it.id}" else ",${it.id}"
                    selectedWelfareList.add(it)
                } else if (bean.isMaxUse()) {
                    // 不可选择
                    cbWelfareSelect.isEnabled = false
                    // Disabling the row view blocks row taps only when no click listener is
                    // attached later. A click listener is still set below unless the record is
                    // limit-used.
                    view.isEnabled = false
                }
                // 赋值项名称
                view.findViewById<TextView>(R.id.tv_welfare_name).text = it.welfareName
                // 赋值库存扣减
                view.findViewById<TextView>(R.id.tv_welfare_stock).text = "剩余 ${it.cupCount} 杯"
                // This branch runs after the selected styling, so a limit-used record loses its
                // checkbox and turns grey even if it was selected. Listeners are attached only
                // after isChecked was set, so restoring the checked state never fires
                // clickCallback.
                if (it.isLimitUse()) {
                    // 次数用完
                    view.findViewById<TextView>(R.id.tv_deduct).visibility = View.GONE
                    view.findViewById<CheckBox>(R.id.cb_welfare_select).visibility = View.GONE
                    view.findViewById<TextView>(R.id.tv_is_limit_use).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_welfare_name).setTextColor(contextWrapper.resources.getColor(R.color.color_869897))
                } else {
                    // 赋值勾选监听
                    view.findViewById<CheckBox>(R.id.cb_welfare_select).setOnCheckedChangeListener { buttonView, isChecked ->
                        clickCallback.invoke(selectedId, it)
                    }
                    // The row tap and the checkbox change both report the same selectedId and
                    // record. The checkbox's new checked state is not passed on.
                    view.setOnClickListener { _ ->
                        clickCallback.invoke(selectedId, it)
                    }
                }

                llContainer?.addView(view)
            }
        }
    }


}
