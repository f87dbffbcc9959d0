/*
 * Wraps one page of messages with the total count. total stays a string and records has no default
 * list, so both are null until set.
 */
package com.dorritia.honeyVem.member.mine.ui.message.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

import java.util.List;

/**
 * One page of messages.
 */
public class MessageResultBean extends HoneyBean {
    private String total;
    private List<MessageBean> records;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<MessageBean> getRecords() {
        return records;
    }

    public void setRecords(List<MessageBean> records) {
        this.records = records;
    }
}
