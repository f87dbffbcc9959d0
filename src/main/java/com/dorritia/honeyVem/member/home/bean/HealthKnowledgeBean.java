/*
 * Carries one list row of a health-knowledge article (id, title, brief, an image reference and
 * updateDate), all as strings with plain getters and setters and no checks.
 */
package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * One row of the health-knowledge list.
 */
public class HealthKnowledgeBean extends HoneyBean {
    private String id;
    private String title;
    private String brief;
    /**
     * A single String, so however many images it names arrive as one text value; no splitting
     * happens here.
     */
    private String images;
    private String updateDate;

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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
