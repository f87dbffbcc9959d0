/*
 * Holds one page of comments, with paging numbers kept as nullable strings.
 */
package com.dorritia.honeyVem.member.goods.bean

/**
 * records starts as an empty list rather than null.
 */
class CommentRecordBean (
    var total: String? = null,
    var size: String? = null,
    var pages: String? = null,
    var current: String? = null,
    var records: ArrayList<CommentBean> = ArrayList()
)
