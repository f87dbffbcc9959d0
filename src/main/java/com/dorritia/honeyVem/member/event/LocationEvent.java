/*
 * Carries one location result as strings. It holds the address line, the coordinates, the
 * administrative parts from country down to street number, two codes, and error text for a failed
 * lookup. Fields are filled one at a time through setters. Nothing is checked, and any field not
 * set stays null.
 */
package com.dorritia.honeyVem.member.event;

import com.dorritia.honeyVem.member.base.HoneyResultEvent;

/**
 * The result of one AMap location: the address parts as text, or errorInfo when it failed.
 */
public class LocationEvent extends HoneyResultEvent {
    /**
     * The full address line, kept apart from the separate parts below.
     */
    private String address;
    /**
     * Longitude and latitude are kept as text, so callers must parse them before doing arithmetic.
     */
    private String longitude;
    private String latitude;
    private String country;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    /**
     * adCode and cityCode are separate fields, each stored exactly as given.
     */
    private String adCode;
    private String street;
    private String streetNum;
    /**
     * Text describing a failed lookup. Nothing in this class ties it to whether the other fields
     * are set.
     */
    private String errorInfo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
