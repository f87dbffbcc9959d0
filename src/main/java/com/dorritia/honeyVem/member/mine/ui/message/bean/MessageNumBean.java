/*
 * Plain data holder for one business type and how many messages it has, read and written only
 * through its getters and setters.
 */
package com.dorritia.honeyVem.member.mine.ui.message.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

public class MessageNumBean extends HoneyBean {
    private String bizType;//业务类型（枚举）
    private int msgCount;//业务类型对应的消息总数

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }
}
