/*
 * Holds one comment and its replies as a plain mutable data holder. Every constructor parameter
 * has a default, so an instance can be built with no arguments and filled in later, with unset
 * fields left null.
 */
package com.dorritia.honeyVem.member.goods.bean

/**
 * Counts such as praiseNum and replyNum, and flags such as isTop and isMine, are stored as
 * nullable strings, so readers must parse and null-check them. Replies nest as further CommentBean
 * objects in commentReplyList, which starts empty and can be added to in place.
 */
class CommentBean(
    var id: String? = null,
    var createBy: String? = null,
    var createDate: String? = null,
    var updateBy: String? = null,
    var updateDate: String? = null,
    var type: String? = null,
    var relationType: String? = null,
    var relationId: String? = null,
    var commentId: String? = null,
    var replyId: String? = null,
    var content: String? = null,
    var fromMemberId: String? = null,
    var toMemberId: String? = null,
    var floor: String? = null,
    var isTop: String? = null,
    var isHot: String? = null,
    var isReply: String? = null,
    var isAuthor: String? = null,
    var praiseNum: String? = null,
    var replyNum: String? = null,
    var reportNum: String? = null,
    var status: String? = null,
    var reportType: String? = null,
    var images: String? = null,
    var param1: String? = null,
    var param2: String? = null,
    var param3: String? = null,
    var isPraise: String? = null,
    var isReport: String? = null,
    var fromMemberAvatarUrl: String? = null,
    var fromMemberName: String? = null,
    var fromMemberLevel: String? = null,
    var isMine: String? = null,
    var createDateFormat: String? = null,
    var toMemberLevel: String? = null,
    var toMemberName: String? = null,
    var toMemberAvatarUrl: String? = null,
    var commentReplyList: MutableList<CommentBean> = mutableListOf()
)
