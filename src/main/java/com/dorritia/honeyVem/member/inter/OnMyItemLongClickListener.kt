/*
 * Position callback whose amount argument defaults to an empty string.
 */
package com.dorritia.honeyVem.member.inter

interface OnMyItemLongClickListener {
    fun onItemClick(position: Int, amount: String = "")
}
