package com.dorritia.honeyVem.member.mine.ui.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

import java.util.List;

public class FamilyListBean extends HoneyBean{

    public int current;
    public int pages;
    public int size;
    public int total;
    public List<FamilyItemBean> records;

}
