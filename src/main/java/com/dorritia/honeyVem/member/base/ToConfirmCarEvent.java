package com.dorritia.honeyVem.member.base;

/**
 * Names the cart item (by sku id) that is to be confirmed.
 */
public class ToConfirmCarEvent extends HoneyResultEvent {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
