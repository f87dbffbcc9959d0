/*
 * Holds one welfare apply entry with its product names, image and labels. Id fields mix types: id,
 * skuId, spuId, createBy and updateBy are nullable Ints, while applySkuId is a String.
 */
package com.dorritia.honeyVem.member.goods.bean

/**
 * labels defaults to a read-only empty list, so it is changed by assigning a new list.
 */
class WelfareApplyBean(
    var total: String? = null,
    var applySkuId: String? = null,
    var applySkuName: String? = null,
    var brandName: String? = null,
    var classCnName: String? = null,
    var createBy: Int? = null,
    var createDate: String? = null,
    var id: Int? = null,
    var labels: List<GoodsLabelBean> = emptyList(),
    var labelsName: String? = null,

    var skuId: Int? = null,
    var smallImgUrl: String? = null,
    var spuCode: String? = null,
    var spuId: Int? = null,
    var spuShortName: String? = null,
    var updateBy: Int? = null,
    var updateDate: String? = null,
)
