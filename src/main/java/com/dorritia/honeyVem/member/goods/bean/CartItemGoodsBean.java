/*
 * One cart line for a single SKU, combining SPU fields (names, class, type) with SKU fields (code,
 * barcode, price, stock, unit, image). Three getters do more than return a field. The price getter
 * writes "0" into an empty price, the spec map getter creates and keeps an empty map, and the
 * label getter parses the labels JSON text into GoodsLabelBean objects on every call. The same
 * class also serves as the element type of CartComGoodsBean.skuList, so these defaults hold for
 * SKUs inside combined entries too.
 */
package com.dorritia.honeyVem.member.goods.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartItemGoodsBean {
    private int id;
    private int cartId;
    /**
     * An int here, while CartComGoodsBean keeps spuId as text, so moving a value between the two
     * goes through that class's parsing getter.
     */
    private int spuId;
    private int skuId;
    private String itemType;
    private String combineIds;
    private int count;
    private String param1;
    private String totalAmount;
    private String spuFullName;
    private String spuShortName;
    private String spuBrief;
    private int showClassId;
    private String showClassName;
    private String symbolPath;
    private String specAttr;
    private String skuCode;
    private String skuFullName;
    private String skuBarCode;
    private String salePrice;
    private String unit;
    private String unitName;
    private String surplusStock;
    private String mainImgUrl;
    private String spuType;
    /**
     * Raw JSON text of a label array. getLabelList turns it into objects, and getLabels returns
     * the text unchanged.
     */
    private String labels;
    private Map<String, String> specAttrMap;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getSpuId() {
        return spuId;
    }

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getCombineIds() {
        return combineIds;
    }

    public void setCombineIds(String combineIds) {
        this.combineIds = combineIds;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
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

    public int getShowClassId() {
        return showClassId;
    }

    public void setShowClassId(int showClassId) {
        this.showClassId = showClassId;
    }

    public String getShowClassName() {
        return showClassName;
    }

    public void setShowClassName(String showClassName) {
        this.showClassName = showClassName;
    }

    public String getSymbolPath() {
        return this.symbolPath;
    }

    public void setSymbolPath(String symbolPath) {
        this.symbolPath = symbolPath;
    }

    public String getSpecAttr() {
        return specAttr;
    }

    public void setSpecAttr(String specAttr) {
        this.specAttr = specAttr;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public String getSkuFullName() {
        return skuFullName;
    }

    public void setSkuFullName(String skuFullName) {
        this.skuFullName = skuFullName;
    }

    public String getSkuBarCode() {
        return skuBarCode;
    }

    public void setSkuBarCode(String skuBarCode) {
        this.skuBarCode = skuBarCode;
    }

    public String getSalePrice() {
        // A null or empty price is replaced by "0" in the field itself, so later reads, including
        // getSalePrice, see "0". A number parsed from the result never fails for lack of a value.
        if (TextUtils.isEmpty(salePrice)) {
            salePrice = "0";
        }
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getSurplusStock() {
        return surplusStock;
    }

    public void setSurplusStock(String surplusStock) {
        this.surplusStock = surplusStock;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public boolean isDrink(){
        // The spuType test is the same as in CartComGoodsBean.isDrink: an exact match, and null
        // gives false.
        return "PMS0401".equals(spuType);
    }

    public String getSpuType() {
        return spuType;
    }

    public void setSpuType(String spuType) {
        this.spuType = spuType;
    }

    public String getLabels() {
        return labels;
    }

    public List<GoodsLabelBean> getLabelList() {
        // Starts with an empty list, so null or empty labels give an empty, modifiable list and
        // never null.
        List<GoodsLabelBean> labelList = new ArrayList<>();
        if (!TextUtils.isEmpty(labels)) {
            // Parses again on each call and keeps nothing, so changes made to the returned list
            // are not written back into labels. Malformed JSON makes Gson throw
            // JsonSyntaxException.
            labelList = new Gson().fromJson(labels, new TypeToken<List<GoodsLabelBean>>(){}.getType());
        }
        return labelList;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public Map<String, String> getSpecAttrMap() {
        // The first call creates an empty HashMap and stores it, so entries a caller puts into the
        // returned map persist in this bean. Later calls return that same map.
        if (specAttrMap == null) {
            specAttrMap = new HashMap<>();
        }
        return specAttrMap;
    }

    public void setSpecAttrMap(Map<String, String> specAttrMap) {
        this.specAttrMap = specAttrMap;
    }
}
