/*
 * Names the three click sources a family list item can report.
 */
package com.dorritia.honeyVem.member.mine.ui.adapter

enum class ClickTypeFamilyItem {
    itemClick, // item点击事件
    cancelClick, // 拒绝点击事件
    agreeClick // 同意点击事件
}
