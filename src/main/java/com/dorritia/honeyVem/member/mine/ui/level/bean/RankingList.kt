/*
 * Pairs a mutable ranking list, empty by default, with a nullable level string.
 */
package com.dorritia.honeyVem.member.mine.ui.level.bean

data class RankingList(
    var rankList: MutableList<RankingListBean> = arrayListOf(),
    var myLevel: String? = null
)
