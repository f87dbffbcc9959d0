/*
 * An empty subclass of HoneyResultEvent that adds no fields or behavior of its own.
 */
package com.dorritia.honeyVem.member.qrcode;

import com.dorritia.honeyVem.member.base.HoneyResultEvent;

public class CancelPayEvent extends HoneyResultEvent {
}
