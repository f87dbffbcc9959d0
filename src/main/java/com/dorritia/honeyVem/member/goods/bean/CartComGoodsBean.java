/*
 * A cart entry for a combined product: it carries the product's name, brief, display class,
 * quantity and total, plus a skuList of CartItemGoodsBean lines for the SKUs inside it.
 * CartGoodsInfo holds these entries in combineCartItemList, next to its plain cartItems. Every
 * field is a plain value with no lazy defaults, so skuList stays null until it is set. spuId is
 * the only field stored in one form and exposed in another.
 */
package com.dorritia.honeyVem.member.goods.bean;

import android.text.TextUtils;

import java.util.List;

public class CartComGoodsBean {
    private int id;
    private String cartNo;
    private String buyerId;
    private String channelNo;
    private String param1;
    /**
     * Kept as text, while its getter and setter work in int, so the stored value only passes
     * through the accessors below.
     */
    private String spuId;
    private int count;
    private String totalAmount;
    private String spuFullName;
    private String spuShortName;
    private String spuBrief;
    private String showClassId;
    private String showClassName;
    private List<CartItemGoodsBean> skuList;
    private String spuType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCartNo() {
        return cartNo;
    }

    public void setCartNo(String cartNo) {
        this.cartNo = cartNo;
    }

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public int getSpuId() {
        // Null or empty text gives 0, and other text is parsed as a decimal int, so "42" gives 42.
        // Text that is not a number throws NumberFormatException here rather than when it is
        // stored.
        return TextUtils.isEmpty(spuId) ? 0 : Integer.valueOf(spuId);
    }

    public void setSpuId(int spuId) {
        // Stores the decimal form, so setSpuId(42) followed by getSpuId() returns 42 again.
        this.spuId = String.valueOf(spuId);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getSpuFullName() {
        return spuFullName;
    }

    public void setSpuFullName(String spuFullName) {
        this.spuFullName = spuFullName;
    }

    public String getSpuShortName() {
        return spuShortName;
    }

    public void setSpuShortName(String spuShortName) {
        this.spuShortName = spuShortName;
    }

    public String getSpuBrief() {
        return spuBrief;
    }

    public void setSpuBrief(String spuBrief) {
        this.spuBrief = spuBrief;
    }

    public String getShowClassId() {
        return showClassId;
    }

    public void setShowClassId(String showClassId) {
        this.showClassId = showClassId;
    }

    public String getShowClassName() {
        return showClassName;
    }

    public void setShowClassName(String showClassName) {
        this.showClassName = showClassName;
    }

    public List<CartItemGoodsBean> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<CartItemGoodsBean> skuList) {
        this.skuList = skuList;
    }

    public String getSpuType() {
        return spuType;
    }

    public void setSpuType(String spuType) {
        this.spuType = spuType;
    }

    public boolean isDrink(){
        // True only on an exact, case-sensitive match of spuType with this code. A null spuType
        // gives false.
        return "PMS0401".equals(spuType);
    }
}
