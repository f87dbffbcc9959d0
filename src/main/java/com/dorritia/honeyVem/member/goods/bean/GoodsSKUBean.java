/*
 * A single SKU record with its prices, stock levels, units, image and spec attributes. symbolPath
 * is a comma-separated list of ids that three methods share. isInSymbolPath checks whole elements,
 * replaceSymbolPath swaps one id or appends it, and setSymbolPathArray rebuilds the list from an
 * array. salePrice and surplusStock are public fields, so direct reads skip the defaults that
 * getSalePrice and getStockNumber apply.
 */
package com.dorritia.honeyVem.member.goods.bean;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GoodsSKUBean {
    private Integer id;
    private String createBy;
    private String createDate;
    private String updateBy;
    private String updateDate;
    private String spuId;
    /**
     * Comma-separated ids with no spaces, such as "3,7,9". The matching below compares exact text
     * between commas.
     */
    private String symbolPath;
    private String specAttr;
    private String skuCode;
    private String skuFullName;
    private String skuBarCode;
    private String marketPrice;
    private String costPrice;
    /**
     * Public, so code that reads the field directly can still see null or empty text, where
     * getSalePrice would give "0".
     */
    public String salePrice;
    private String unit;
    public String surplusStock;
    private String safeStock;
    private String frostStock;
    private String isUsed;
    private String showClassId;
    private String showClassName;
    private String unitName;
    private String mainImgUrl;
    private Map<String, String> specAttrMap;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getSymbolPath() {
        return symbolPath;
    }

    public void setSymbolPath(String symbolPath) {
        this.symbolPath = symbolPath;
    }

    /**
     * A null path gives false; otherwise the id must match a whole element of the comma-joined path.
     */
    public boolean isInSymbolPath(String goodsId) {
        if (symbolPath == null) {
            return false;
        }
        // Wrapping both sides in commas stops partial matches. With path "3,17" and id "7",
        // ",3,17," does not contain ",7,", so the result is false. With id "17" it does.
        return ("," + symbolPath + ",").contains("," + goodsId + ",");
    }
    /**
     * 设置符号路径
     *
     * @param oldGoodsId
     * @param newGoodsId
     */
    public void replaceSymbolPath(Integer oldGoodsId, Integer newGoodsId) {
        String old = String.valueOf(oldGoodsId);
        String added = String.valueOf(newGoodsId);
        // A missing or empty path becomes just the new id, so oldGoodsId 5 and newGoodsId 12 on an
        // empty path give "12".
        if (symbolPath == null || TextUtils.isEmpty(symbolPath)) {
            symbolPath = added;
        } else if (isInSymbolPath(old)) {
            // A limit of -1 keeps trailing empty elements, so joining the parts again gives the
            // same shape. Every element equal to old is replaced, so "3,7,9" with 7 changed to 12
            // becomes "3,12,9".
            String[] parts = symbolPath.split(",", -1);
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals(old)) {
                    parts[i] = added;
                }
            }
            // Rebuilding with the same separator keeps the format that isInSymbolPath expects.
            symbolPath = TextUtils.join(",", parts);
        } else {
            // When old is absent, the new id is appended instead, so "3,9" with old 5 and new 12
            // gives "3,9,12".
            symbolPath += "," + added;
        }
    }

    public void setSymbolPathArray(String[] symbolPathArray) {
        // A null array gives an empty path, which replaceSymbolPath then treats as empty.
        // ["3","7"] gives "3,7".
        symbolPath = symbolPathArray == null ? "" : TextUtils.join(",", symbolPathArray);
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

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getSalePrice() {
        // As in CartItemGoodsBean, an empty price is turned into "0" in the field itself and not
        // only in the return value.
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

    public String getSurplusStock() {
        return surplusStock;
    }

    public int getStockNumber(){
        // Null or empty stock counts as 1, not 0, while "5" gives 5. Text that is not a number
        // throws NumberFormatException.
        return !TextUtils.isEmpty(surplusStock) ? Integer.valueOf(surplusStock) : 1;
    }

    public void setSurplusStock(String kucun) {
        this.surplusStock = kucun;
    }

    public String getSafeStock() {
        return safeStock;
    }

    public void setSafeStock(String safeStock) {
        this.safeStock = safeStock;
    }

    public String getFrostStock() {
        return frostStock;
    }

    public void setFrostStock(String frostStock) {
        this.frostStock = frostStock;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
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

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getMainImgUrl() {
        return mainImgUrl;
    }

    public void setMainImgUrl(String mainImgUrl) {
        this.mainImgUrl = mainImgUrl;
    }

    public Map<String, String> getSpecAttrMap() {
        // The empty map is created and kept on first access, so entries added through the returned
        // reference stay in this SKU.
        if (specAttrMap == null) {
            specAttrMap = new HashMap<>();
        }
        return specAttrMap;
    }

    public void setSpecAttrMap(Map<String, String> specAttrMap) {
        this.specAttrMap = specAttrMap;
    }
}
