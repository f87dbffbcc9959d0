package com.dorritia.honeyVem.member.widget.address

/**
 * 省市区信息
 */
class ProvincesBean(
        var code : String? = null,
        var name :String? = null,
        var sub: List<ProvincesBean>? = ArrayList()
  )
