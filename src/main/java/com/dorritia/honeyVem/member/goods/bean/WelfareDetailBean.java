/*
 * Maps a welfare item's product data, held as public fields in the nested mdmSpu object, and
 * builds a display line naming where the welfare applies. getApplysText reads suitableType and
 * welfareApplys to choose between a fixed label and a joined list of SKU names.
 */
package com.dorritia.honeyVem.member.goods.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;
import com.dorritia.honeyVem.member.goods.GoodsListBean;

import java.util.List;

public class WelfareDetailBean extends HoneyBean {

    public WelfareMdmSpuBean mdmSpu;

    public static class WelfareMdmSpuBean {

        public List<String> bigImgUrlList;
        public int brandId;
        public String brandName;
        public int createBy;
        public String createDate;
        public String cupNumber;
        public String endDate;
        public String frostStock;
        public String id;
        public String ipcSpuIntro;
        public int isCombined;
        public int isOnSale;
        public String labelIds;
        public String limitCount;
        public int rank;
        public String safeStock;
        public String saleClassId;
        public String saleClassName;
        public String salePrice;
        public int showClassId;
        public String showClassName;
        public String smallImgUrl;
        public String spuBrief;
        public String spuCode;
        public String spuFullName;
        public String spuIntro;
        public String spuShortName;
        public String spuType;
        public String startDate;
        public int suitableType;
        public int surplusStock;
        public int updateBy;
        public String updateDate;
        public String videoUrl;
        public List<WelfareApplyBean> welfareApplys;
        public List<?> labels;
        public List<?> mdmSpecList;
        public GoodsListBean.MdmSku mdmSku;
        public List<?> spuParamList;

        /**
         * When suitableType is 0 this returns the fixed label. Otherwise it joins each apply's SKU
         * name with " | " between them, so names A, B and C give "A | B | C". A null or empty
         * welfareApplys gives "".
         */
        public String getApplysText() {
            if (suitableType == 0) {
                return "所有商品";
            } else {
                String text = "";
                for (int i = 0; welfareApplys != null && i < welfareApplys.size(); i++) {
                    // The last name gets no separator, so the text does not end with " | ".
                    if (i == welfareApplys.size() - 1) {
                        text += welfareApplys.get(i).getApplySkuName();
                    } else {
                        text += welfareApplys.get(i).getApplySkuName() + " | ";
                    }
                }
                return text;
            }
        }
    }
}
