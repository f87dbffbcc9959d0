package com.dorritia.honeyVem.member.mine.ui.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * One family account: a lower or upper account, or a pending application (isApply). number is the
 * monthly cup limit.
 */
public class FamilyItemBean extends HoneyBean {
    public String id;
    public String name;
    public String roleName;
    public String mobile;
    public String avatarUrl;
    public String superMemberName;
    public int number;
    public boolean isApply;
    public boolean isLimit;
    public boolean isLimitAll;
}
