/*
 * Carries four mutable values: a type, a position and two check-state flags.
 */
package com.dorritia.honeyVem.member.event

import com.dorritia.honeyVem.member.base.HoneyResultEvent

class OrderEditEvent(
    var type: Int,
    var position: Int,
    var ismShowCheck: Boolean,
    var ismCheckAll: Boolean
) : HoneyResultEvent()
