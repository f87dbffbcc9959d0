package com.dorritia.honeyVem.member.base;

/**
 * Marker event with no data: the spec dialog went to the shopping cart.
 */
public class ToShopCarEvent extends HoneyResultEvent {
}
