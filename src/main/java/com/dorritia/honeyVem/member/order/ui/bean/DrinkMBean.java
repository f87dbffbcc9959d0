/*
 * Flat holder of public fields that mixes a machine's place data (name, district, address,
 * coordinates, distance) with details of one product there, such as stock, price, image and sku
 * ids. Only TYPE_ITEM is an int; every other value is a string.
 */
package com.dorritia.honeyVem.member.order.ui.bean;

public class DrinkMBean {
    public String id;//ID
    public String name;
    public String labelNames;
    public String type;
    public String typeName;
    public String sn;
    public String districtId;
    public String districtName;
    public String address;
    public String lng;
    public String lat;
    public String distance;

    //详情
    public String surplusStock;
    public String skuCount;
    public String skuId;
    public String itemType;
    public String spuFullName;
    public String mainImgUrl;
    public String skuFullName;
    public String skuSalePrice;
    public String spuId;
    public String param1;
    public String bagsCount;
    public String skuAttr;
    public int TYPE_ITEM;
    public String spuType;
}
