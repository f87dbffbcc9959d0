/*
 * Shows the positive cart count on the goodsNum badge, or hides the badge at zero or below.
 */
package com.dorritia.honeyVem.member.utils

import android.view.View
import android.widget.TextView

import com.dorritia.honeyVem.member.utils.ThreadUtils.UIParamTask

/**
 * 数量增加后刷新购物车角标
 */
class ShopGuigeAddCountTask<T>(private val outer: ShopGuigeNumberListener) : UIParamTask<Int?> {
    override fun doOnUI(integer: Int?) {
        // A null count throws here; INVISIBLE keeps the badge's layout space.
        if (integer!! > 0) {
            (outer.goodsNum.element as TextView).visibility = View.VISIBLE
            (outer.goodsNum.element as TextView).text = "" + integer
        } else {
            (outer.goodsNum.element as TextView).visibility = View.INVISIBLE
        }
    }
}
