/*
 * Public fields for one order entry, combining order-level data (number, status, payment, score,
 * coupon and welfare amounts) with item-level data (names, image, count, price), plus item lists
 * typed with OrderParseBean.RecordsBean.OrderItemDtoListBean.
 */
package com.dorritia.honeyVem.member.order.ui.bean;

import java.util.List;

public class OrderBean {
    public String maxID;
    public String buyerId;
    public String payType;
    public String index;
    public String orderNo;
    public String orderStatus;
    public String createDate;
    public String spuType;
    public String skuName;
    public String mainImgUrl;
    public String skuCount;
    public String commentStatus;
    public String price;
    public List<OrderParseBean.RecordsBean.OrderItemDtoListBean> orderItemDtoList;
    public List<OrderParseBean.RecordsBean.OrderItemDtoListBean> combineItemDtoList;
    public String bagsAmount;
    public String payStatus;
    public String orderChannelNo;
    public String orderChannelDetail;
    public String spuName;
    public int TYPE_ITEM;
    public String itemType;
    public String needCommnet;
    /**
     * UI selection state kept on the data object; it stays false until code sets it.
     */
    public boolean mItemCheck = false;//当前条目是否被选中  默认false 不选中
    public String bagsCount;
    public String status;
    public String smID;
    public String orderType;
    public String locked;
    public String lockDate;
    public String payExpiredDate;
    public String outTradeNo;
    public String paymentTime;
    public String remark;
    public String obtainScore;
    public String  useScore;
    public double scoreAmount;
    public String couponName;
    public String couponMemberName;
    public String deductMemberAmount;
    public String accPayAmount;
    public String deductAmount;
    public String welfareDiscountAmount;//福利折扣
    /**
     * Starts as an empty string, so it is not null unless null is assigned later.
     */
    public String  param1 = "";

    //是否是福利订单
    public boolean isWelfareOrder(){
        // Exact, case-sensitive match called on the literal, so a null or differently cased
        // orderType gives false instead of throwing.
        return "welfare".equals(orderType);
    }
}
