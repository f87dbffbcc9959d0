package com.dorritia.honeyVem.member.shoppingcart.ui.bean

/**
 * 购物车列表
 */

data class CartItemBean(

    var id : String? = null,
    var spuType :String? = null,
    var cartId : String? = null,
    var skuId : String? = null,
    var itemType : String? = null,
    var spuId : String? = null,
    var combineIds :String? = null,
    var totalAmount :String? = null,
    var count :String? = null,
    var spuFullName : String? = null,
    var spuShortName : String? = null,
    var spuBrief : String? = null,
    var showClassName : String? = null,
    var showClassId : String? = null,
    var symbolPath : String? = null,
    var specAttr : String? = null,
    var skuCode : String? = null,
    var skuFullName : String? = null,
    var skuBarCode : String? = null,
    var salePrice : String? = null,
    var price :  String? = null,
    var unit : String? = null,
    var unitName : String? = null,
    var surplusStock : String? = null,
    var mainImgUrl : String? = null,
    var isFirst:Boolean = false,
    var isOrder:Boolean = false,
    var isSelect:Boolean = true,
    var skuList: MutableList<CartItemBean> = mutableListOf(),
    var specAttrMap: SpecBean? = null,
    var specAttrStr: String? = "",
    var skuCount:String? = null,
    var cartItemAmount:String? = null,
    var param1:String? = null,
    var hydromel: String? = null,
    var smallImgUrl: String? = null

)
