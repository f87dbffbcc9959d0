/*
 * Holds one SKU's price, combined price, spec attributes and selection, all as strings.
 */
package com.dorritia.honeyVem.member.goods;

public class SKUBean {
    public String spuId;
    public String id;
    public String salePrice;
    public String combPrice;
    public String symbolPath;
    public String specAttr;
    public String specAttrMap;
    public String selectGU;
}
