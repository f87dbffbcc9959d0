/*
 * Represents one ranking row, with all five fields as nullable strings defaulting to null.
 */
package com.dorritia.honeyVem.member.mine.ui.level.bean

data class RankingListBean(
    var avatarUrl: String? = null,
    var level: String? = null,
    var nickname: String? = null,
    var rank: String? = null,
    var signDays: String? = null
)
