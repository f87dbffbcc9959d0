/*
 * Plain holder for one dictionary item's id, creation date and codes.
 */
package com.dorritia.honeyVem.member.mine.ui.bean

class DictionaryList(
    var id: String? = null,
    var createDate: String? = null,
    var dictCode: String? = null,
    var itemCode: String? = null,
    var itemName: String? = null
)
