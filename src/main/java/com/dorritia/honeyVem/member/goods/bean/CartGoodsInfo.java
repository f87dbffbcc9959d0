/*
 * Groups a cart's ShoppingCartBean header with its two kinds of lines: plain CartItemGoodsBean
 * items, and CartComGoodsBean entries that hold their own CartItemGoodsBean SKU lists.
 */
package com.dorritia.honeyVem.member.goods.bean;

import com.dorritia.honeyVem.member.shoppingcart.ui.bean.ShoppingCartBean;

import java.util.List;

public class CartGoodsInfo {
    private ShoppingCartBean shoppingCart;
    /**
     * Both lists are returned exactly as stored, with no empty default, so an absent list reads
     * back as null.
     */
    private List<CartItemGoodsBean> cartItems;
    private List<CartComGoodsBean> combineCartItemList;

    public ShoppingCartBean getShoppingCart() {
        return shoppingCart;
    }

    public void setShoppingCart(ShoppingCartBean shoppingCart) {
        this.shoppingCart = shoppingCart;
    }

    public List<CartItemGoodsBean> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<CartItemGoodsBean> cartItems) {
        this.cartItems = cartItems;
    }

    public List<CartComGoodsBean> getCombineCartItemList() {
        return combineCartItemList;
    }

    public void setCombineCartItemList(List<CartComGoodsBean> combineCartItemList) {
        this.combineCartItemList = combineCartItemList;
    }
}
