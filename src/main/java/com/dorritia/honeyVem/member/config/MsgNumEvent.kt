package com.dorritia.honeyVem.member.config

import com.dorritia.honeyVem.member.base.HoneyResultEvent

/**
 * Carries the number of unread messages.
 */
class MsgNumEvent : HoneyResultEvent() {
    var num: Int = 0
}
