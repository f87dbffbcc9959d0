/*
 * Declares the text a picker shows for one data item.
 */
package com.dorritia.honeyVem.member.inter

interface IPickerViewData {

    fun getPickerViewText(): String
}
