/*
 * One page of orders: string paging counters and a list of RecordsBean, each an order with payment
 * and amount fields and two lists of OrderItemDtoListBean items. Items can hold child items in
 * itemDtoList, which OrderDetalisAdapter uses to pick the small image and to read the first
 * child's specs. Every nested class is static, so each can be created without an outer instance.
 */
package com.dorritia.honeyVem.member.order.ui.bean;

import java.util.List;

public class OrderParseBean {

    /**
     * Paging counters are stored as strings; callers that need numbers must parse them.
     */
    public String total;
    public String size;
    public String current;
    public String pages;
    public List<RecordsBean> records;

    public static class RecordsBean {
        public String id;
        public String buyerId;//购买人ID
        public String payType;//支付方式
        public String payStatus;//支付状态
        public String orderSource;//订单来源
        public String orderChannelNo;//渠道编码：对外关联畅联码等渠道主体
        public String orderChannelDetail;//渠道详情
        public String orderNo;//订单号
        public String orderStatus;//订单状态
        public String createDate;//下单时间
        public List<OrderItemDtoListBean> orderItemDtoList;//下单商品
        public List<OrderItemDtoListBean> combineItemDtoList;//套餐商品
        public String orderMainStatus;//前端订单状态
        public String totalAmount;//订单总价格
        public String accPayAmount;//实际支付金额
        public String discountAmount;//折扣金额
        public String deductAmount;//优惠抵扣金额
        public String deductMemberAmount;//余额支付
        public String obtainScore;//获得积分
        /**
         * The only numeric amount in the record; every other money value is a string.
         */
        public double scoreAmount;//积分抵扣费用
        public String couponName;//优惠券名称
        public String couponMemberName;//优惠券名称
        public String needCommnet;//是否拍照
        public String orderType;//是否是福利兑换订单
        public String locked;//订单是否锁定
        public String lockDate;//锁定时间
        public String payExpiredDate;//支付过期时间
        public String outTradeNo;//外部交易流水号
        public String paymentTime;//支付时间
        public String remark;//订单明细备注
        public String bagsCount;//袋子个数
        public String bagsAmount;//袋子收费
        public String commentStatus;//评论状态
        public String useScore;//积分抵扣
        public String welfareDiscountAmount;//福利金额

        /**
         * Comment details for one item, reached through OrderItemDtoListBean.commentDetailDto.
         */
        public static class CommentDetailDto{
            public String evaluate; //  评价内容
            public String images; // 评价图片集合，最多三张，分隔以分号，用于前端显示图片
            public String content; // 评价内容
        }

        /**
         * OrderDetalisAdapter matches status against "WAIT" and "FINISHED", parses index with
         * Integer.parseInt when the pick-up button is tapped, and reads specAttrMap as a JSON
         * object and param1 as ParamGoogs JSON.
         */
        public static class OrderItemDtoListBean {
            public String index;//兑换码序号
            public String labels;//商品打标
            public String smallImgUrl;
            public String spuType;
            public String skuFullName;
            public String id;
            public String bagsCount;
            public String orderId;
            public String spuId;
            public String skuId;
            public String price;
            public String salePrice;
            public String mainImgUrl;
            public String skuCount;
            public String spuName;
            public String specAttrMap;
            public String skuName;
            public String combineIds;//组合商品ID
            public String actualSkuPrice;//实际金额
            public String discountSkuPrice;//折扣金额
            public String surplusStock;//剩余库存
            /**
             * Refers to its own type, so items can nest to any depth; OrderDetalisAdapter reads
             * only the first element.
             */
            public List<OrderItemDtoListBean> itemDtoList;
            public String param1;//商品扩展属性：目前包括自定规格属性，项目的增设参数
            public String status;//兑换状态
            public CommentDetailDto commentDetailDto;
            public String showClassName;
            public String showClassId;
            public String remark;//备注
            public String itemType;
            public String commentStatus; //评论状态：评论已经评做了 已评价；
            public String skuAttr;

        }
    }
}
