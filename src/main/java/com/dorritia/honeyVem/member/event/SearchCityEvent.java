/*
 * Empty HoneyResultEvent subclass; only its type carries meaning.
 */
package com.dorritia.honeyVem.member.event;

import com.dorritia.honeyVem.member.base.HoneyResultEvent;

public class SearchCityEvent extends HoneyResultEvent {
}
