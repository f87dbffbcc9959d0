/*
 * Holds payment parameters as nullable strings that default to null. The exceptions are partner,
 * which is read-only, and payType, which is an Int defaulting to 0.
 */
package com.dorritia.honeyVem.member.order.ui.bean

class Pay(
        var appid: String? = null,
        var partnerId: String? = null,
        var prepayId: String? = null,
        var packageValue: String? = null,
        var nonceStr: String? = null,
        var timeStamp: String? = null,
        var sign: String? = null,
        var extData: String? = null,
        val partner: String? = null,
        var orderInfo: String? = null,
        var orderNumber: String? = null,
        var payType: Int = 0
)
