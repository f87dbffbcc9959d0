/*
 * Holds one page of application records, with its paging counts kept as nullable strings.
 */
package com.dorritia.honeyVem.member.mine.ui.application

class ApplicationBean (
    var total: String? = null,
    var size: String? = null,
    var pages: String? = null,
    var current: String? = null,
//记录
    var records: List<AppliItemBean> = arrayListOf()
)
