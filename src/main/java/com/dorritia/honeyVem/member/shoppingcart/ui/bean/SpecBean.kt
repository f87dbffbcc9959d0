/*
 * Gson fills each field from the JSON key in its `@SerializedName` rather than from the field
 * name, and a missing key leaves null.
 */
package com.dorritia.honeyVem.member.shoppingcart.ui.bean

import com.google.gson.annotations.SerializedName

data class SpecBean(
        @SerializedName("浓度")
        var nongdu: String?=null,
        @SerializedName("杯盖")
        var beigai: String?=null,
        @SerializedName("温度")
        var wendu: String?=null
)
