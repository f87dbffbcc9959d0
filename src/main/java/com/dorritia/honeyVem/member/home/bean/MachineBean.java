/*
 * Describes one vending machine for listing and locating it: serial number, name, address,
 * district, type, distance and coordinates, all held as strings with no parsing or checks.
 */
package com.dorritia.honeyVem.member.home.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * A vending machine; distance is the text the server gives, lng and lat are GCJ-02.
 */
public class MachineBean extends HoneyBean {
    /**
     * Public with a getter but no setter, unlike the other fields, so it can only be written
     * directly.
     */
    public String sn;
    private String name;
    private String address;
    private String districtName;
    private String distance;
    /**
     * Both coordinates are strings and must be parsed to numbers before any distance or map
     * calculation; a null or malformed value would then throw.
     */
    private String lng;
    private String lat;
    private String type;

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
