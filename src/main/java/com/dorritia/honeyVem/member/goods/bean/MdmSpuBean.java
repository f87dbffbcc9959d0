/*
 * A product (SPU) record with naming, class, brand, media, labels, spec lists and one default SKU
 * in mdmSku. Most fields are public and also have getters. The getters add defaults: getMdmSku
 * creates and keeps an empty GoodsSKUBean, and getLabels returns a fresh empty list without
 * keeping it. spuType and isCombined decide three checks (isDrinkType, isCombined, isGWC), and kc
 * formats the SKU stock differently for the PMS0401 type.
 */
package com.dorritia.honeyVem.member.goods.bean;

import android.text.TextUtils;

import com.dorritia.honeyVem.member.goods.GuigeTagData;

import java.util.ArrayList;
import java.util.List;

public class MdmSpuBean {

    public Integer id;
    public String createBy;
    public String createDate;
    public String updateBy;
    public String updateDate;
    public String brandId;
    public String spuType;
    public String labelIds;
    public String showClassId;
    public String saleClassId;
    public String spuCode;
    public String spuFullName;
    public String spuShortName;
    public String spuBrief;
    public String spuIntro;
    /**
     * An Integer that may be null. The boolean checks below treat null the same as any value other
     * than 1.
     */
    public Integer isCombined;
    public String isOnSale;
    public String rank;
    public String brandName;
    public List<GoodsLabelBean> labels;
    public String showClassName;
    public String saleClassName;
    public String smallImgUrl;
    public List<String> bigImgUrlList;
    public String videoUrl;
    public List<SpuParamBean> spuParamList;
    public List<GuigeTagData> mdmSpecList;
    /**
     * Public, so direct access may be null. getMdmSku is the path that guarantees an object.
     */
    public GoodsSKUBean mdmSku;
    public String symbolPath;
    public String combPrice;
    public String showkuc;

    public boolean isGWC() {

        // True only when spuType is not PMS0401 and the product is not combined, which is the same
        // as !isDrinkType() && !isCombined(). For example, type "X" with isCombined null gives
        // true, and isCombined 1 gives false.
        return !"PMS0401".equals(spuType) && (isCombined == null || isCombined != 1);
    }

    /**
     * Reads mdmSku through getMdmSku, so its default is applied here.
     */
    public String kc() {

        // For the PMS0401 type, a null or empty stock is read as "0". A count of zero gives "无"
        // ("none"), and any other parsed count, including negatives, gives "有" ("have"). For
        // example, "0" gives "无" and "5" gives "有". Text that is not a number throws
        // NumberFormatException.
        if ("PMS0401".equals(spuType)) {
            return Integer.parseInt(TextUtils.isEmpty(getMdmSku().surplusStock) ? "0" : getMdmSku().surplusStock) == 0 ? "无" : "有";
        } else {
            // For other types the raw stock text is returned through string concatenation, so a
            // null stock comes back as the text "null" rather than null.
            return "" + getMdmSku().surplusStock;
        }
    }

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

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getSpuType() {
        return spuType;
    }

    public void setSpuType(String spuType) {
        this.spuType = spuType;
    }

    public boolean isDrinkType(){
        return "PMS0401".equals(spuType);
    }

    public String getLabelIds() {
        return labelIds;
    }

    public void setLabelIds(String labelIds) {
        this.labelIds = labelIds;
    }

    public String getShowClassId() {
        return showClassId;
    }

    public void setShowClassId(String showClassId) {
        this.showClassId = showClassId;
    }

    public String getSaleClassId() {
        return saleClassId;
    }

    public void setSaleClassId(String saleClassId) {
        this.saleClassId = saleClassId;
    }

    public String getSpuCode() {
        return spuCode;
    }

    public void setSpuCode(String spuCode) {
        this.spuCode = spuCode;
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

    public String getSpuIntro() {
        return spuIntro;
    }

    public void setSpuIntro(String spuIntro) {
        this.spuIntro = spuIntro;
    }

    public Integer getIsCombined() {
        return isCombined;
    }

    public void setIsCombined(Integer isCombined) {
        this.isCombined = isCombined;
    }

    public boolean isCombined(){
        // Null-safe: only an explicit 1 counts as combined, and null or 0 give false.
        return this.isCombined != null && this.isCombined == 1;
    }

    public String getIsOnSale() {
        return isOnSale;
    }

    public void setIsOnSale(String isOnSale) {
        this.isOnSale = isOnSale;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<GoodsLabelBean> getLabels() {
        // A null list gives a new empty list that is not stored, so items added to it are lost,
        // unlike the map defaults in the SKU beans. A stored list is returned as is.
        return labels == null ? new ArrayList<>() : labels;
    }

    public void setLabels(List<GoodsLabelBean> labels) {
        this.labels = labels;
    }

    public String getShowClassName() {
        return showClassName;
    }

    public void setShowClassName(String showClassName) {
        this.showClassName = showClassName;
    }

    public String getSaleClassName() {
        return saleClassName;
    }

    public void setSaleClassName(String saleClassName) {
        this.saleClassName = saleClassName;
    }

    public String getSmallImgUrl() {
        return smallImgUrl;
    }

    public void setSmallImgUrl(String smallImgUrl) {
        this.smallImgUrl = smallImgUrl;
    }

    public List<String> getBigImgUrlList() {
        return bigImgUrlList;
    }

    public void setBigImgUrlList(List<String> bigImgUrlList) {
        this.bigImgUrlList = bigImgUrlList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<SpuParamBean> getSpuParamList() {
        return spuParamList;
    }

    public void setSpuParamList(List<SpuParamBean> spuParamList) {
        this.spuParamList = spuParamList;
    }

    public List<GuigeTagData> getMdmSpecList() {
        return mdmSpecList;
    }

    public void setMdmSpecList(List<GuigeTagData> mdmSpecList) {
        this.mdmSpecList = mdmSpecList;
    }

    public GoodsSKUBean getMdmSku() {
        // The first call with no SKU stores a new empty GoodsSKUBean, so later getMdmSku calls and
        // direct reads of mdmSku see that same object.
        if (mdmSku == null) {
            mdmSku = new GoodsSKUBean();
        }
        return mdmSku;
    }

    public void setMdmSku(GoodsSKUBean mdmSku) {
        this.mdmSku = mdmSku;
    }

    public String getCombPrice() {
        return combPrice;
    }

    public void setCombPrice(String combPrice) {
        this.combPrice = combPrice;
    }
}
