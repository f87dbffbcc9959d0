/*
 * Public fields for one order's details: payment, amounts, scores, coupon, lock and expiry data,
 * plus its ordered and combined items. itemDtoList holds further OrderDetalisBean objects, so the
 * type nests inside itself.
 */
package com.dorritia.honeyVem.member.order.ui.bean;

import java.util.List;

public class OrderDetalisBean {
    public String id;
    public String buyerId;
    public String orderNo;
    public String payType;
    public String payStatus;
    public String orderSource;
    public String orderChannelNo;
    public String orderChannelDetail;
    public String orderStatus;
    public String orderMainStatus;
    public String createDate;
    public String totalAmount;
    public String accPayAmount;
    public String discountAmount;
    public String deductAmount;
    public String deductMemberAmount;
    public String obtainScore;
    public String useScore;
    public double scoreAmount;
    public String welfareDiscountAmount;
    public String bagsCount;
    public String bagsAmount;
    public String commentStatus;
    public String couponName;
    public String couponMemberName;
    public String needCommnet;
    public String orderType;
    public String locked;
    public String lockDate;
    public String payExpiredDate;
    public String outTradeNo;
    public String paymentTime;
    public String remark;
    /**
     * A primitive, so it is false unless set to true.
     */
    public boolean canRefund;
    public List<OrderParseBean.RecordsBean.OrderItemDtoListBean> orderItemDtoList;
    public List<OrderParseBean.RecordsBean.OrderItemDtoListBean> combineItemDtoList;
    public List<OrderDetalisBean> itemDtoList;





    //是否是福利订单
    public boolean isWelfareOrder(){
        // equals is called on the literal, so a null orderType returns false rather than throwing;
        // only the exact lowercase "welfare" gives true.
        return "welfare".equals(orderType);
    }
}
