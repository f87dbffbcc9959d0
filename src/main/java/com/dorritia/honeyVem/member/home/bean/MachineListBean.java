/*
 * Wraps one page of vending machines with the total count. total is a string, and records has no
 * default list, so it stays null until set.
 */
package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

import java.util.List;

/**
 * One page of vending machines.
 */
public class MachineListBean extends HoneyBean {
    private String total;
    private List<MachineBean> records;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<MachineBean> getRecords() {
        return records;
    }

    public void setRecords(List<MachineBean> records) {
        this.records = records;
    }
}
