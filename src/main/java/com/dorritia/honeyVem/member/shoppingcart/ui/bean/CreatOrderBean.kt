/*
 * Order item holding sku, count, spu and `param1`. `itemDtoList` nests more items of this type and
 * defaults to an empty list.
 */
package com.dorritia.honeyVem.member.shoppingcart.ui.bean

class CreatOrderBean (var skuId:String? = null,
                      var count:String? = null,
                      var spuId:String? = null,
                      var param1:String? = null,
                      var itemDtoList : MutableList<CreatOrderBean>? = mutableListOf())
