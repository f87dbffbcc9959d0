package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * The JSON text of a scanned QR code: its type and content.
 */
public class ScanResultBean extends HoneyBean {
    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
