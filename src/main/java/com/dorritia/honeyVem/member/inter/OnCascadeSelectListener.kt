/*
 * Callbacks for a level-by-level picker: each selection by level and position may return
 * DictionaryList items, and onSelectedOver reports whether it was confirmed.
 */
package com.dorritia.honeyVem.member.inter

import com.dorritia.honeyVem.member.mine.ui.bean.DictionaryList

interface OnCascadeSelectListener {
    //数据选择完成
    fun onSelectedOver(isConfirm: Boolean)

    //选择每一级数据时回调
    fun onItemSelected(level: Int, position: Int, name: String?, code: String?): List<DictionaryList>?
}
