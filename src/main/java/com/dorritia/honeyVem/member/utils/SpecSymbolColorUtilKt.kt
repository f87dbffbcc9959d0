/*
 * Styles a tag TextView from a per-symbol colour config. The symbol looks up an entry in
 * HoneyContext's specSymbolConfig, and that entry's background and font colours become a selector
 * Drawable and a ColorStateList. Colour strings are parsed with Color.parseColor, and text falls
 * back to #425B55.
 */
package com.dorritia.honeyVem.member.utils

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.TextView

import com.dorritia.honeyVem.member.base.HoneyContext
import com.smile.sdk.BaseApplication

/**获取标签背景及文字颜色*/
fun setTextViewStyle(tagView: TextView, specName: String) {
    tagView.background = getBackgroundDrawable(specName)
    tagView.setTextColor(getTextColor(specName))
}

/**获取标签背景颜色*/
fun getBackgroundDrawable(specSymbol: String): Drawable {
    // The public one-argument version looks up the entry and passes the select background as fill
    // and the plain background as normal to the private two-argument overload.
    val typeList = HoneyContext.getInstance().specSymbolConfig.getSysDictList(specSymbol)
    return getBackgroundDrawable(
        typeList.getSelectBackgroundColor(),
        typeList.getBackgroundColor()
    )
}

/**获取标签文字颜色*/
fun getTextColor(specSymbol: String): ColorStateList {
    val typeList = HoneyContext.getInstance().specSymbolConfig.getSysDictList(specSymbol)
    return createColorStateList(
        typeList.getFontColor(),
        typeList.getSelectFontColor()
    )
}

/**创建ColorStateList*/
private fun createColorStateList(normalColor: String, pressedColor: String): ColorStateList {
    // Both colours start at #425B55 and are replaced only when the string is longer than six
    // characters, e.g. "#FF0000" (7) is parsed but "FF0000" (6) keeps the fallback.
    var normal = Color.parseColor("#425B55")
    var pressed = Color.parseColor("#425B55")
    if (!TextUtils.isEmpty(normalColor) && normalColor.length > 6) {
        normal = Color.parseColor(normalColor)
    }
    if (!TextUtils.isEmpty(pressedColor) && pressedColor.length > 6) {
        pressed = Color.parseColor(pressedColor)
    }
    // colors and states are parallel arrays, and the first matching state set wins.
    // Pressed-and-enabled, enabled-and-focused and focused alone use pressed; enabled alone,
    // window-focused and the empty catch-all set use normal.
    val colors = intArrayOf(
        pressed, pressed,
        normal, pressed,
        normal, normal
    )
    val states = arrayOf(
        intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_enabled, android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_enabled),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_window_focused),
        intArrayOf()
    )
    return ColorStateList(states, colors)
}

/**获取标签背景*/
private fun getBackgroundDrawable(fillColor: String, normalColor: String): Drawable {
    // The normal shape passes normalColor for both colour arguments, and the pressed shape differs
    // only in its first argument, fillColor.
    val normal: Drawable = ShapeSelectorUtils.createRectangleShape(
        BaseApplication.context,
        normalColor,
        normalColor,
        1, 19
    )
    val pressed: Drawable = ShapeSelectorUtils.createRectangleShape(
        BaseApplication.context,
        fillColor,
        normalColor,
        1, 19
    )
    return ShapeSelectorUtils.makeSelector(normal, pressed, normal)
}
