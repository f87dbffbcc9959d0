/*
 * Holds a city's name and areaId for an indexable list. The index text is the name itself, so
 * setFieldIndexBy overwrites the name. The pinyin passed to setFieldPinyinIndexBy is stored but
 * has no getter.
 */
package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * A city of the city list, indexed by its name.
 */
public class CityBean extends HoneyBean implements IndexableEntity {
    private String name;
    private String areaId;
    private String pinyin;

    public CityBean() {
    }

    /**
     * pinyin stays null until setFieldPinyinIndexBy is called.
     */
    public CityBean(String name, String areaId) {
        this.name = name;
        this.areaId = areaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
