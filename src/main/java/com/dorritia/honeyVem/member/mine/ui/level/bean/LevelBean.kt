/*
 * Holds a level number and its name, both null by default.
 */
package com.dorritia.honeyVem.member.mine.ui.level.bean

data class LevelBean(
    var level: Int? = null, //  等级
    var levelName: String? = null //  等级名称
)
