/*
 * Carries no fields of its own beyond HoneyResultEvent.
 */
package com.dorritia.honeyVem.member.mine.ui.message.event;

import com.dorritia.honeyVem.member.base.HoneyResultEvent;

public class ReplyEvent extends HoneyResultEvent {
}
