package com.dorritia.honeyVem.member.goods.bean;

/**
 * The SKU of a combo part: its price inside the combo and the units it counts for.
 */
public class TeaSkuBean {
    private String id;
    private String spuId;
    private String combPrice;
    private int skuNumbers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSpuId() {
        return spuId;
    }

    public void setSpuId(String spuId) {
        this.spuId = spuId;
    }

    public String getCombPrice() {
        return combPrice;
    }

    public void setCombPrice(String combPrice) {
        this.combPrice = combPrice;
    }

    public int getSkuNumbers() {
        return skuNumbers;
    }

    public void setSkuNumbers(int skuNumbers) {
        this.skuNumbers = skuNumbers;
    }
}
