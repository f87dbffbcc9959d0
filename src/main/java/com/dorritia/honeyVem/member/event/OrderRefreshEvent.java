/*
 * Event carrying one public int, type, which the constructor sets.
 */
package com.dorritia.honeyVem.member.event;

/**
 * @function: 订单刷新
 */

public class OrderRefreshEvent {
    public int type;

    public OrderRefreshEvent(int type) {
        this.type = type;
    }
}
