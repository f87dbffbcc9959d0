/*
 * Lists the welfare entries usable for an order in records of RecordsBean, each of which can carry
 * RangeUsesBean entries with LabelsBean labels. Several int flags use 1 for yes, and the boolean
 * helpers return true only for exactly 1.
 */
package com.dorritia.honeyVem.member.order.ui.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

import java.util.List;

/**
 * 可使用的福利  List
 */
public class WelfareOfOrderBean extends HoneyBean {


    /**
     * Java lets a field and a method share the name isMaxUse; isMaxUse() returns true only when
     * this field is 1, so 0, 2 or -1 all give false.
     */
    public int isMaxUse;          //      是否最大化使用 1最大化使用
    public int welfareAmount;     //          可获福利总数
    public List<RecordsBean> records;

    public boolean isMaxUse(){
        return isMaxUse == 1;
    }

    public static class RecordsBean {

        public int isSelect;
        public String welfareName;          //  福利名称
        public String welfareDetail;
        public String endDate;              //  到期时间
        public String startDate;            //  开始时间
        public String img;
        public int id;                      //  福利ID
        public int memberId;                //  会员ID
        public String welfareCardNumber;    //  福利卡编号
        public int orderId;                 //  订单ID
        public int suitableType;            //  适用范围0饮品；1谷物
        public int useCupCount;             //  已用杯数
        public int cupCount;                //  总杯数
        public int surplusCupNum;           //  剩余杯数
        public int isMy;                    //  是否属于自己 1属于自己
        public int isLimitUse;                    // 不限/限定商品  1限定
        public int skuId;
        public int welfareAmount;
        public String detailImg;
        public List<RangeUsesBean> rangeUses;

        /**
         * True only for 1; the int default 0 gives false.
         */
        public boolean isSelect(){
            return isSelect == 1;
        }

        /**
         * Reads isLimitUse with the literal first and returns true only when it is 1, the value
         * its comment gives for limited products.
         */
        public boolean isLimitUse(){
            return 1 == isLimitUse;
        }

    }

    /**
     * Static nested, so it can be created on its own; applySkuId packs several sku ids into one
     * string, which callers must split on commas.
     */
    public static class RangeUsesBean {
        public int spuId;                 // 适用商品ID
        public String applySkuId;         // 适用Skuid  逗号隔开
        public String labelsName;         // 标签名字
        public String smallImgUrl;       // sku缩略图
        public String brandName;          // 品牌名称
        public String spuCode;            // 商品编码
        public String spuShortName;       // 商品产品名称
        public int id;                    // 福利部分ID
        public String classCnName;
        public String applySkuName;       //  sku名字
        public int createBy;
        public String createDate;
        public int updateBy;
        public String updateDate;
        public List<LabelsBean> labels;
        public int skuId;

    }


    /**
     * Carries the same field names as DrinkMachineBean's LabelBean, but here id, rank, createBy
     * and updateBy are ints and the class is static.
     */
    public static class LabelsBean {

        public int id;
        public String labelNo;
        public String labelType;
        public String labelName;
        public String labelLogo;
        public int rank;
        public int createBy;
        public String createDate;
        public int updateBy;
        public String updateDate;

    }
}
