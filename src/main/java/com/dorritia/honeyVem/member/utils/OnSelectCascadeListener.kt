/*
 * A callback that receives three values of the same type from one selection.
 */
package com.dorritia.honeyVem.member.utils

interface OnSelectCascadeListener<T> {
    fun onItemSelected(value1: T, value2: T, value3: T)
}
