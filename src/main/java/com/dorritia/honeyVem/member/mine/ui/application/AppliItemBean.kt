/*
 * Holds one application record; every field is a nullable string defaulting to null, including
 * images, status and audit remark.
 */
package com.dorritia.honeyVem.member.mine.ui.application

class AppliItemBean(
    var address: String? = null,
    var couponIds: String? = null,
    var createDate: String? = null,
    var cityName:String? = null,
    var remark: String? = null,
    var provinceName: String? = null,
    var districtName: String? = null,
    var images: String? = null,
    var status: String? = null,
    var auditRemark: String? = null
)
