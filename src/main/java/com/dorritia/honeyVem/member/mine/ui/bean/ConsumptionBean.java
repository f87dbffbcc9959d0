package com.dorritia.honeyVem.member.mine.ui.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * One use of a welfare card: who used it, when, and how many cups.
 */
public class ConsumptionBean extends HoneyBean {
    public String memberId;
    public String userName;
    public String avatarUrl;
    public String updateDate;
    public int number;
}
