/*
 * Carries one health-knowledge article as plain strings (id, title, brief, updateDate and content)
 * with matching getters and setters, and nothing is parsed or checked.
 */
package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * One health-knowledge article; content is HTML.
 */
public class HealthDetailBean extends HoneyBean {
    private String id;
    private String title;
    private String brief;
    /**
     * Kept as raw text; DateUtils.formatDate can reformat it when it begins with yyyy-M-d.
     */
    private String updateDate;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
