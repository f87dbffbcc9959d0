/*
 * Cart header fields for buyer, cart number, channel and id, all nullable strings defaulting to
 * null.
 */
package com.dorritia.honeyVem.member.shoppingcart.ui.bean

class ShoppingCartBean (var buyerId:String? = null,
                        var cartNo: String? = null,
                        var channelNo : String? = null,
                        var id : String?=null)
