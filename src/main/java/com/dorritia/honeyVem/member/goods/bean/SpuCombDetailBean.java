/*
 * Holds one entry of a combined product's attribute structure as plain fields with getters and
 * setters, with no logic of its own. Entries can nest: childSpuCombAttr holds further entries of
 * this same type, and parentAttrId and parentAttrName link an entry to its parent attribute.
 * Beside the id strings it can carry resolved objects (combSpu, mdmSpu, combSku, skuStanDes),
 * which are filled only by whoever calls their setters.
 */
package com.dorritia.honeyVem.member.goods.bean;

import java.util.ArrayList;

public class SpuCombDetailBean {
    private Integer id;//         ID
    private String createBy;// 创建者
    private String createDate;//创建日期
    private String updateBy;//更新者
    private String updateDate;//更新日期
    /**
     * Public as well as exposed through getSpuId and setSpuId, so code may read or write it either
     * way and both see the same value.
     */
    public String spuId;//商品Id;
    /**
     * Kept as a String like the other ids; nothing in this class ties it to the combSpu object, so
     * setting one leaves the other unchanged.
     */
    private String combSpuId;
    private String parentAttrId;//父级ID;
    private String parentAttrName;//父级名称;
    private String combSkuId;
    private String attrName;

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

    public String getAttrName() {
        return attrName;
    }
    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }
    public String getParentAttrId() {
        return parentAttrId;
    }
    public void setParentAttrId(String parentAttrId) {
        this.parentAttrId = parentAttrId;
    }
    public String getCombSpuId() {
        return combSpuId;
    }
    public void setCombSpuId(String combSpuId) {
        this.combSpuId = combSpuId;
    }
    public String getParentAttrName() {
        return parentAttrName;
    }
    public void setParentAttrName(String parentAttrName) {
        this.parentAttrName = parentAttrName;
    }

    private MdmSpuBean combSpu;
    public MdmSpuBean getCombSpu() {
        return combSpu;
    }
    public void setCombSpu(MdmSpuBean combSpu) {
        this.combSpu = combSpu;
    }

    /**
     * Children of this entry, forming a tree of the same type. It is null until set, and the
     * getter hands back the stored list itself, so changes made through it show up in this bean.
     */
    private ArrayList<SpuCombDetailBean> childSpuCombAttr;

    public ArrayList<SpuCombDetailBean> getChildSpuCombAttr() {
        return childSpuCombAttr;
    }
    public void setChildSpuCombAttr(ArrayList<SpuCombDetailBean> childSpuCombAttr) {
        this.childSpuCombAttr = childSpuCombAttr;
    }

    private MdmSpuBean mdmSpu;
    public MdmSpuBean getMdmSpu() {
        return mdmSpu;
    }
    public void setMdmSpu(MdmSpuBean mdmSpu) {
        this.mdmSpu = mdmSpu;
    }
    public String getCombSkuId() {
        return combSkuId;
    }

    public void setCombSkuId(String combSkuId) {
        this.combSkuId = combSkuId;
    }

    private TeaSkuBean combSku;
    public TeaSkuBean getCombSku() {
        return combSku;
    }
    public void setCombSku(TeaSkuBean combSku) {
        this.combSku = combSku;
    }

    /**
     * Uses the fully qualified name because this SKUBean lives in the goods package, not in
     * goods.bean with the other nested types.
     */
    private com.dorritia.honeyVem.member.goods.SKUBean skuStanDes;
    public com.dorritia.honeyVem.member.goods.SKUBean getSkuStanDes() {
        return skuStanDes;
    }
    public void setSkuStanDes(com.dorritia.honeyVem.member.goods.SKUBean skuStanDes) {
        this.skuStanDes = skuStanDes;
    }
}
