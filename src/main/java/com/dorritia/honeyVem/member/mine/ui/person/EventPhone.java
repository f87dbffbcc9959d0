/*
 * Event whose public phone field carries a mobile number.
 */
package com.dorritia.honeyVem.member.mine.ui.person;

import com.dorritia.honeyVem.member.base.HoneyResultEvent;

public class EventPhone extends HoneyResultEvent {
    public String phone;
}
