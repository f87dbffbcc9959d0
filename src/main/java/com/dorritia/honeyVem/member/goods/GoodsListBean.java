/*
 * Holds one page of products with its paging counters and the product records. Each record nests
 * its SKU, specs, labels and welfare targets. It derives display values from the product type
 * code, stock and welfare scope.
 */
package com.dorritia.honeyVem.member.goods;

import com.dorritia.honeyVem.member.base.HoneyBean;
import com.dorritia.honeyVem.member.goods.bean.GoodsLabelBean;
import com.dorritia.honeyVem.member.goods.bean.WelfareApplyBean;

import java.io.Serializable;
import java.util.List;

public class GoodsListBean extends HoneyBean {

    public int total;
    public int size;
    public int current;

    public int pages;
    public List<ListItemBean>records;

    public static class  MdmSku implements Serializable{
        public String symbolPath;
        public String id;
        public String spuId;
        public String salePrice;
        public int surplusStock;
        public String specAttr;
        public String spuType;
    }

    public static class ListItemBean implements Serializable{

        /**
         * True only when the type is not PMS0401 and the product is not combined (isCombined is
         * not 1).
         */
        public boolean isGWC(){
            return !"PMS0401".equals(spuType)&&isCombined!=1;
        }
        public boolean isWelfare(){
            return "PMS0403".equals(spuType);
        }
        /**
         * PMS0401 products show only whether stock exists (有 or 无); other types show the stock
         * count. mdmSku must be non-null.
         */
        public String kc(){
            if ("PMS0401".equals(spuType)){
                return  mdmSku.surplusStock==0?"无":"有";
            }else {
                return ""+mdmSku.surplusStock;
            }
        }
        public List<GoodsLabelBean> labels;
        public String id;
        public String spuCode;
        public String spuFullName;
        public String spuBrief;
        public String spuType;
        public int isCombined;
        public String showClassName;
        public String showkuc;
        public String spuIntro;
        public String brandName;
        public String smallImgUrl;
        public MdmSku mdmSku;
        public List<String> bigImgUrlList;
        public int suitableType;
        public List<WelfareApplyBean> welfareApplys;
        public List<GuigeTagData> mdmSpecList;

        /**
         * Joins welfare target names with " | "; for targets A, B and C it returns "A | B | C",
         * and an empty list gives "". When suitableType is not 0, welfareApplys must be non-null.
         */
        public String getApplysText(){
            if (suitableType==0){
                return "所有商品";
            }
            String text="";
            for (int i = 0; i < welfareApplys.size(); i++) {
                if (i==welfareApplys.size()-1){
                    text+=welfareApplys.get(i).getApplySkuName();
                }else {
                    text+=welfareApplys.get(i).getApplySkuName()+" | ";
                }
            }
            return text;
        }
    }
}
