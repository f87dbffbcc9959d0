/*
 * Holds the price breakdown of an order as nullable strings, which default to null. It covers
 * member pricing, points used, coupon and discount deductions, and the original and final totals.
 */
package com.dorritia.honeyVem.member.order.ui.bean

data class OrderPriceBean(
        var memberDiscount: String? = null,//会员总价
        var memberDiscountAmount: String? = null, //现金支付的金额
        var userScore: String? = null, //使用的积分个数
        var userScoreAmount: String? = null, //使用积分抵用是多少钱
        var totalAmount: String? = null, //实际支付的金额
        var couponDecAmount: String? = null, //优惠券抵用多少钱
        var oldTotalAmount: String? = null, //订单总额，用来设置原价
        var welfareDiscountAmount: String? = null  //折扣券折扣了多少钱
)
