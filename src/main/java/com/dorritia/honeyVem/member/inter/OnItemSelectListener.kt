/*
 * Position selection callback whose amount argument defaults to an empty string.
 */
package com.dorritia.honeyVem.member.inter

interface OnItemSelectListener {
    fun onItemSelected(position: Int, amount: String = "")
}
