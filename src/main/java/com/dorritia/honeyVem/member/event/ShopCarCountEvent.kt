/*
 * Carries a count as a String rather than a number, inside a HoneyResultEvent.
 */
package com.dorritia.honeyVem.member.event

import com.dorritia.honeyVem.member.base.HoneyResultEvent

class ShopCarCountEvent(var count : String) : HoneyResultEvent()
