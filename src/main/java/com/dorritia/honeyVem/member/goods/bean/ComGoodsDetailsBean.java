/*
 * Holds the child products of a combined product (spuCombDetail) together with one packing-bag
 * SKU. Both are plain references with no defaults, so either getter returns null when the value
 * was never set.
 */
package com.dorritia.honeyVem.member.goods.bean;

import com.dorritia.honeyVem.member.goods.GoodsDetailBean;
import java.util.List;

/**
 * 组合商品的子商品数据
 */
public class ComGoodsDetailsBean {
    private GoodsDetailBean.PackingBagSku packingBagSku;   // 打包袋
    private List<SpuCombDetailBean> spuCombDetail;  // 子商品

    public GoodsDetailBean.PackingBagSku getPackingBagSku() {
        return packingBagSku;
    }

    public void setPackingBagSku(GoodsDetailBean.PackingBagSku packingBagSku) {
        this.packingBagSku = packingBagSku;
    }

    public List<SpuCombDetailBean> getSpuCombDetail() {
        return spuCombDetail;
    }

    public void setSpuCombDetail(List<SpuCombDetailBean> spuCombDetail) {
        this.spuCombDetail = spuCombDetail;
    }
}
