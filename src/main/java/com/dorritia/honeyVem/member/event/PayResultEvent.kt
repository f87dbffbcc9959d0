package com.dorritia.honeyVem.member.event

import com.dorritia.honeyVem.member.base.HoneyResultEvent

/**
 * A payment finished; position is the order tab to show.
 */
class PayResultEvent(var position: Int) : HoneyResultEvent()
