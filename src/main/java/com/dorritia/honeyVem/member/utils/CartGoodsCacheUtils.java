/*
 * Keeps one shared copy of the cart plus cached totals derived from it: item count, price total
 * and number of drink entries. refreshGoodsInfo posts a RefreshShopping event, swaps in the new
 * cart and recomputes the three totals on a background thread through ThreadUtils. Each public
 * query runs on a background thread and hands its result to a UIParamTask on the UI thread; the
 * total queries recompute only when the cached value is zero. Lookups by spuId and skuId scan
 * normal cart items and combination entries separately.
 */
package com.dorritia.honeyVem.member.utils;

import android.text.TextUtils;

import com.dorritia.honeyVem.member.event.RefreshShopping;
import com.dorritia.honeyVem.member.goods.bean.CartComGoodsBean;
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo;
import com.dorritia.honeyVem.member.goods.bean.CartItemGoodsBean;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车信息缓存
 */
public class CartGoodsCacheUtils {
    /**
     * Replaced wholesale by refreshGoodsInfo; it is null only if a null cart is passed there.
     */
    private CartGoodsInfo cartGoodsInfo;
    /**
     * These three caches use zero to mean not yet computed, so an empty cart is recounted on every
     * query.
     */
    private int cartGoodsNumber;
    private float cartGoodsPriceTotal;
    private int drinkNumber;
    private static CartGoodsCacheUtils instance;

    public static CartGoodsCacheUtils getInstance() {
        if (instance == null) {
            instance = new CartGoodsCacheUtils();
        }
        return instance;
    }

    private CartGoodsCacheUtils() {
        cartGoodsInfo = new CartGoodsInfo();
        cartGoodsNumber = 0;
        cartGoodsPriceTotal = 0.0f;
        drinkNumber = 0;
    }

    /**
     * 刷新商品信息
     */
    public void refreshGoodsInfo(CartGoodsInfo cartGoodsInfo) {
        // The event is posted before the new cart is assigned and before the totals are
        // recomputed.
        EventBus.getDefault().post(new RefreshShopping());
        this.cartGoodsInfo = cartGoodsInfo;
        // The private recomputing methods are called for their side effect of refreshing the
        // cached fields; their return values are dropped.
        ThreadUtils.doOnThread(() -> {
            getCartGoodsNumber();
            getCartGoodsPriceTotal();
            getDrinkNumber();
        });
    }


    /**
     * 获取购物车数据
     */
    public CartGoodsInfo getCartGoodsInfo() {
        return cartGoodsInfo;
    }

    /**
     * 获取购物车总数量
     */
    public void getCartGoodsNumber(ThreadUtils.UIParamTask<Integer> uiTask) {
        ThreadUtils.doOnThread(() -> {
            int count = cartGoodsNumber;
            // A zero cache triggers a recount from the current cart before delivery.
            if (count == 0) {
                count = getCartGoodsNumber();
            }
            ThreadUtils.doOnUIThread(uiTask, count);
        });

    }

    /**
     * 获取购物车总金额
     */
    public void getCartGoodsPriceTotal(ThreadUtils.UIParamTask<Float> uiTask) {
        ThreadUtils.doOnThread(() -> {
            float price = cartGoodsPriceTotal;
            // An empty cart's total stays 0.0f and is recomputed on each call; any non-zero cached
            // total is delivered as is.
            if (price == 0.0f) {
                price = getCartGoodsPriceTotal();
            }
            ThreadUtils.doOnUIThread(uiTask, price);
        });
    }

    /**
     * 计算购物车中饮品数量
     */
    public void getDrinkCount(ThreadUtils.UIParamTask<Integer> uiTask) {
        ThreadUtils.doOnThread(() -> {
            int count = drinkNumber;
            if (count == 0) {
                count = getDrinkNumber();
            }
            ThreadUtils.doOnUIThread(uiTask, count);
        });
    }

    /**
     * 获取购物车中指定普通商品的数量
     */
    public void getNormalGoodsNumberInCart(int spuId, ThreadUtils.UIParamTask<Integer> uiTask) {
        // Sums counts over every normal item with this spuId across all its SKUs, e.g. two SKUs
        // with counts 2 and 1 give 3.
        ThreadUtils.doOnThread(() -> {
            int goodsCount = 0;
            if (cartGoodsInfo != null && cartGoodsInfo.getCartItems() != null) {
                for (CartItemGoodsBean cartItemGoodsBean : cartGoodsInfo.getCartItems()) {
                    if (cartItemGoodsBean.getSpuId() == spuId) {
                        goodsCount += cartItemGoodsBean.getCount();
                    }
                }
            }

            int finalGoodsCount = goodsCount;
            ThreadUtils.doOnUIThread(uiTask, finalGoodsCount);
        });

    }

    /**
     * Matches one exact spuId and skuId pair; no match is delivered as 0.
     */
    public void getNormalGoodsNumberInCart(int spuId, int skuId, ThreadUtils.UIParamTask<Integer> uiTask) {
        ThreadUtils.doOnThread(() -> {
            CartItemGoodsBean normalGoodsInCart = getNormalGoodsInCart(spuId, skuId);
            ThreadUtils.doOnUIThread(uiTask, normalGoodsInCart == null ? 0 : normalGoodsInCart.getCount());
        });

    }

    /**
     * Delivers the matching item, or null when none matches.
     */
    public void getNormalGoodsInCart(int spuId, int skuId, ThreadUtils.UIParamTask<CartItemGoodsBean> uiTask) {
        ThreadUtils.doOnThread(() -> {
            CartItemGoodsBean normalGoodsInCart = getNormalGoodsInCart(spuId, skuId);
            ThreadUtils.doOnUIThread(uiTask, normalGoodsInCart);
        });

    }

    /**
     * 获取购物车中指定套餐商品的数量
     */
    public void getComGoodsNumberInCart(int spuId, ThreadUtils.UIParamTask<Integer> uiTask) {
        // Same summing as for normal items, but over combination entries with this spuId.
        ThreadUtils.doOnThread(() -> {
            int goodsCount = 0;
            if (cartGoodsInfo != null && cartGoodsInfo.getCombineCartItemList() != null) {
                for (CartComGoodsBean combineCartItem : cartGoodsInfo.getCombineCartItemList()) {
                    if (combineCartItem.getSpuId() == spuId) {
                        goodsCount += combineCartItem.getCount();
                    }
                }
            }

            int finalGoodsCount = goodsCount;
            ThreadUtils.doOnUIThread(uiTask, finalGoodsCount);
        });

    }

    /**
     * Uses the drink lookup below, so the count is that of the first matching combination, or 0.
     */
    public void getComGoodsNumberInCart(int spuId, int skuId, ThreadUtils.UIParamTask<Integer> uiTask) {
        ThreadUtils.doOnThread(() -> {
            CartComGoodsBean comGoodsInCart = getComGoodsInCart(spuId, skuId);
            ThreadUtils.doOnUIThread(uiTask, comGoodsInCart == null ? 0 : comGoodsInCart.getCount());
        });
    }

    /**
     * Delivers null when no combination holds the drink.
     */
    public void getComGoodsInCart(int spuId, int skuId, ThreadUtils.UIParamTask<CartComGoodsBean> uiTask) {
        ThreadUtils.doOnThread(() -> {
            CartComGoodsBean comGoodsInCart = getComGoodsInCart(spuId, skuId);
            ThreadUtils.doOnUIThread(uiTask, comGoodsInCart);
        });
    }


    /**
     * 获取包含指定饮品的套餐
     */
    private CartComGoodsBean getComGoodsInCart(int spuId, int skuId) {
        // Returns the first combination with this spuId whose SKU list holds a drink with this
        // skuId; combinations with a null or empty SKU list are skipped.
        if (cartGoodsInfo != null && cartGoodsInfo.getCombineCartItemList() != null) {
            for (CartComGoodsBean combineCartItem : cartGoodsInfo.getCombineCartItemList()) {
                if (combineCartItem.getSpuId() == spuId) {
                    if (combineCartItem.getSkuList() == null || combineCartItem.getSkuList().isEmpty()) {
                        continue;
                    }
                    List<CartItemGoodsBean> skuList = combineCartItem.getSkuList();
                    for (CartItemGoodsBean cartItemGoodsBean : skuList) {
                        if (cartItemGoodsBean.isDrink() && skuId == cartItemGoodsBean.getSkuId()) {
                            return combineCartItem;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first normal item matching both ids, or null when the cart or its item list is
     * null.
     */
    private CartItemGoodsBean getNormalGoodsInCart(int spuId, int skuId) {
        if (cartGoodsInfo != null && cartGoodsInfo.getCartItems() != null) {
            for (CartItemGoodsBean cartItem : cartGoodsInfo.getCartItems()) {
                if (cartItem.getSpuId() == spuId && cartItem.getSkuId() == skuId) {
                    return cartItem;
                }
            }
        }
        return null;
    }

    private int getCartGoodsNumber() {
        // Resets the cache, then adds the count of every normal item and every combination, e.g.
        // items with counts 2 and 1 plus a combination of 3 give 6.
        cartGoodsNumber = 0;
        if (cartGoodsInfo != null) {
            List<CartItemGoodsBean> cartItems = cartGoodsInfo.getCartItems();
            if (cartItems != null && !cartItems.isEmpty()) {
                for (CartItemGoodsBean cartItem : cartItems) {
                    cartGoodsNumber += cartItem.getCount();
                }
            }
            List<CartComGoodsBean> cartComGoodsBeanList = cartGoodsInfo.getCombineCartItemList();
            if (cartComGoodsBeanList != null && cartComGoodsBeanList.size() > 0) {
                for (CartComGoodsBean cartComGoodsBean : cartGoodsInfo.getCombineCartItemList()) {
                    cartGoodsNumber += cartComGoodsBean.getCount();
                }
            }
        }
        return cartGoodsNumber;
    }

    /**
     * 计算购物车商品总金额
     */
    private Float getCartGoodsPriceTotal() {
        // Adds normal items' salePrice strings as they stand, so a null or non-numeric one makes
        // the BigDecimal constructor throw; for combinations an empty totalAmount counts as 0.
        BigDecimal priceTotal = BigDecimal.ZERO;
        if (cartGoodsInfo != null) {
            if (cartGoodsInfo.getCartItems() != null) {
                for (CartItemGoodsBean cartItem : cartGoodsInfo.getCartItems()) {
                    String price = cartItem.getSalePrice();
                    priceTotal = priceTotal.add(new BigDecimal(price));
                }
            }
            if (cartGoodsInfo.getCombineCartItemList() != null) {
                for (CartComGoodsBean cartItem : cartGoodsInfo.getCombineCartItemList()) {
                    String priceStr = cartItem.getTotalAmount();
                    if (TextUtils.isEmpty(priceStr)) {
                        priceStr = "0";
                    }
                    priceTotal = priceTotal.add(new BigDecimal(priceStr));
                }
            }
        }
        // Rounds half up to two places before converting to float, e.g. 12.50 plus 3.335 gives
        // 15.835, stored as 15.84.
        cartGoodsPriceTotal = priceTotal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return cartGoodsPriceTotal;
    }

    private int getDrinkNumber() {
        // Counts drink entries, not their quantities: two drink lines with count 3 each give 2.
        drinkNumber = 0;
        if (cartGoodsInfo != null) {
            if (cartGoodsInfo.getCartItems() != null) {
                for (CartItemGoodsBean cartItem : cartGoodsInfo.getCartItems()) {
                    if (cartItem.isDrink()) {
                        drinkNumber++;
                    }
                }
            }
            if (cartGoodsInfo.getCombineCartItemList() != null) {
                for (CartComGoodsBean cartItem : cartGoodsInfo.getCombineCartItemList()) {
                    if (cartItem.isDrink()) {
                        drinkNumber++;
                    }
                }
            }
        }
        return drinkNumber;
    }

}
