/*
 * Holds a day's order count, today flag and position; instances compare by identity.
 */
package com.dorritia.honeyVem.member.mine.ui.level.bean

class UserLevelBean(
    var day: String? = null,
    var orderCount: Int? = 0,
    var isToday: Boolean? = false,
    var position: Int = 0
)
