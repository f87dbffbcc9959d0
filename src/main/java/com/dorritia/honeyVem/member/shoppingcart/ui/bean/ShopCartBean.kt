/*
 * Cart response: a cart header plus separate lists of regular and combined items, both defaulting
 * to empty.
 */
package com.dorritia.honeyVem.member.shoppingcart.ui.bean

class ShopCartBean(var shoppingCart: ShoppingCartBean? = null, var cartItems: MutableList<CartItemBean> = mutableListOf(), var combineCartItemList: MutableList<CartItemBean> = mutableListOf())
