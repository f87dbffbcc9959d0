/*
 * Same badge update as the add path: a count above zero is shown, and anything else makes the
 * badge INVISIBLE.
 */
package com.dorritia.honeyVem.member.utils

import android.view.View

internal class OnDelUiTask(  val listener: ShopGuigeBagNumberListener) :
    ThreadUtils.UIParamTask<Int> {
    override fun doOnUI(t: Int) {
        if (t > 0) {
            listener.goodsNum.element!!.visibility = View.VISIBLE
            listener.goodsNum.element!!.text = t.toString()
        } else
            listener.goodsNum.element!!.visibility = View.INVISIBLE
    }
}
