package com.dorritia.honeyVem.member.base;

/**
 * Base of the EventBus events: an action name, a success flag and one payload object.
 */
public class HoneyResultEvent {
    private String action;
    private boolean success;
    private Object object;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
