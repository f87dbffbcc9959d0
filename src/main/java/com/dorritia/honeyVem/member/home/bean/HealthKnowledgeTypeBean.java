/*
 * Pairs a category id with its display name as strings, with plain getters and setters and no
 * validation.
 */
package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * A health-knowledge category.
 */
public class HealthKnowledgeTypeBean extends HoneyBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
