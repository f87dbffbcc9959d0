/*
 * A public-field holder for one SKU of a spu with its count, used in CombParams.skuList.
 */
package com.dorritia.honeyVem.member.goods.bean;

public class SKUBean {
    public String spuId;
    public String skuId;
    public int count;
}
