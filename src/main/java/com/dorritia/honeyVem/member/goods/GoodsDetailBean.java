/*
 * Holds a product detail: the ordinary or welfare product info, plus optional gift-bag pricing.
 */
package com.dorritia.honeyVem.member.goods;

public class GoodsDetailBean {
    /**
     * 一般商品，福利商品基本信息
     */
    public GoodsListBean.ListItemBean mdmSpu;

    //礼包体系信息
    public PackingBagSku packingBagSku;
    public static class PackingBagSku{
        public String id;
        public String spuId;
        /**
         * Stored as a double, unlike the String prices in GoodsListBean.
         */
        public double salePrice;

    }
}
