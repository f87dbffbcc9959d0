/*
 * Empty event posted on the EventBus after a cart item count is edited.
 */
package com.dorritia.honeyVem.member.event;

import com.dorritia.honeyVem.member.base.HoneyResultEvent;

public class RefreshGWC extends HoneyResultEvent {

}
