/*
 * Shows the listener's goodsNum badge with the given count when it is above zero, and hides it
 * while keeping its layout space otherwise.
 */
package com.dorritia.honeyVem.member.utils

import android.view.View
import android.widget.TextView

class MuGuigeAddTask<T>(private val outer: MuGuigeClickListener) : ThreadUtils.UIParamTask<Int> {
    override fun doOnUI(integer: Int) {
        if (integer > 0) {
            outer.goodsNum.element!!.visibility = View.VISIBLE
            outer.goodsNum.element!!.text = integer.toString()
        } else {
            outer.goodsNum.element!!.visibility = View.INVISIBLE
        }
    }
}
