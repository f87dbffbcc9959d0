/*
 * Wheel selection callback passing the position plus a nullable name and code.
 */
package com.dorritia.honeyVem.member.inter

interface OnWheelSelectListener {
    fun onItemSelected(position: Int, name: String?, code: String?)
}
