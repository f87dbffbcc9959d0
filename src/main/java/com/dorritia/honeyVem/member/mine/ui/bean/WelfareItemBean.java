package com.dorritia.honeyVem.member.mine.ui.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;
import com.dorritia.honeyVem.member.goods.bean.WelfareApplyBean;

import java.util.List;

/**
 * One welfare card of the member. suitableType 0 means it suits all goods; otherwise rangeUses
 * lists the goods it suits.
 */
public class WelfareItemBean extends HoneyBean {
    public String id;
    public String spuId;
    public String welfareName;
    public String endDate;
    public String userName;
    public int cupCount;
    public boolean isMy;
    public boolean isLose;
    public int suitableType;
    public List<WelfareApplyBean> rangeUses;
}
