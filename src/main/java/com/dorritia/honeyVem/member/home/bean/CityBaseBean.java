package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * A city of the city.json asset: its name and areaId.
 */
public class CityBaseBean extends HoneyBean {
    private String name;
    private String areaId;

    public String getName() {
        return name;
    }

    public String getAreaId() {
        return areaId;
    }
}
