/*
 * Pairs one page of health-knowledge rows with the total count. Both fields have no default and
 * stay null until set.
 */
package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

import java.util.List;

/**
 * One page of health-knowledge rows.
 */
public class HealthKnowledgeListBean extends HoneyBean {
    /**
     * A string, so it must be parsed before any arithmetic.
     */
    private String total;
    private List<HealthKnowledgeBean> records;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<HealthKnowledgeBean> getRecords() {
        return records;
    }

    public void setRecords(List<HealthKnowledgeBean> records) {
        this.records = records;
    }
}
