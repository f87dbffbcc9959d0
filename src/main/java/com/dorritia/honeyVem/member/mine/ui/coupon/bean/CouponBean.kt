/*
 * Holds one coupon's fields as nullable strings, plus an isChecked flag for selection state,
 * defaulting to unchecked.
 */
package com.dorritia.honeyVem.member.mine.ui.coupon.bean

class CouponBean(
    var deduct: String?=null,
    var id: String?=null,
    var minCost: String?=null,
    var name: String?=null,
    var type: String?=null,
    var useDesc: String?=null,
    var validTime: String?=null,
    var canUse: String?=null,//	是否可用
    var isChecked:Boolean=false,
    var selectCoupon:String?="",
    var extraCode:String?=null,
)
