/*
 * Subclasses put their click handling in onNoDoubleClick, and onClick stays here as the gate in
 * front of it.
 */
package com.dorritia.honeyVem.member.utils

import android.view.View

/**
 * 防重复点击：与上次点击间隔不足 NoFastClickUtils 的间隔时不回调 onNoDoubleClick
 */
abstract class NoDoubleClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        if (!NoFastClickUtils.isFastClick()) onNoDoubleClick(v)
    }

    abstract fun onNoDoubleClick(v: View)
}
