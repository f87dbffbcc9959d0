package com.dorritia.honeyVem.member.mine.ui.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

import java.util.List;

public class OrderWelfareList extends HoneyBean {

    public List<ConsumptionBean> records;

}
