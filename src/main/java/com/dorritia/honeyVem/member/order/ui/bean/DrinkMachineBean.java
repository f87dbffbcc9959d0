/*
 * Holds one page of machines for pickup: the paging counters total, size, current and pages as
 * strings, then records. Each RecordBean describes a machine and its pickup products, and each
 * PickupSkuBean describes one product with its labels.
 */
package com.dorritia.honeyVem.member.order.ui.bean;

import java.util.List;

/**
 * 可取饮品机列表
 */
public class DrinkMachineBean {

    public String total;
    public String size;
    public String current;
    public String pages;
    public List<RecordBean> records;

    /**
     * RecordBean, PickupSkuBean and LabelBean are inner classes, not static, so each instance
     * belongs to an instance of the class around it; code that builds one directly needs an outer
     * instance, as in outer.new RecordBean().
     */
    public class RecordBean {
        public String id;
        public String name;
        public String type;
        public String typeName;
        public String sn;
        public String districtId;
        public String districtName;
        public String address;
        public String lng;
        public String lat;
        public String distance;
        public List<PickupSkuBean> pickupSkuList;
        public String surplusStock;
        public String skuCount;


        public class PickupSkuBean {
            public String skuId;
            public String skuAttr;
            public String itemType;
            public String spuFullName;
            public String mainImgUrl;
            public String skuFullName;
            public String skuSalePrice;
            public String spuId;
            public String spuType;
            public String bagsCount;
            public String skuCount;
            public String surplusStock;
            public List<LabelBean> labels;

            public class LabelBean {
                public String id;
                public String labelNo;
                public String labelType;
                public String labelName;
                public String labelLogo;
                public String rank;
                public String createBy;
                public String createDate;
                public String updateBy;
                public String updateDate;
            }
        }



    }

}
