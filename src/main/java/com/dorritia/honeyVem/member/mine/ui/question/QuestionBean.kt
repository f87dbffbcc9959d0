package com.dorritia.honeyVem.member.mine.ui.question

/**
 * Description：常见问题
 */

class QuestionBean(
        var total: String? = null,      //当前总问题数
        var size: String? = null,
        var pages: String? = null,      // 总页数
        var current: String? = null,     //当前页
        var records: MutableList<QuestionItemBean> = arrayListOf()
)
