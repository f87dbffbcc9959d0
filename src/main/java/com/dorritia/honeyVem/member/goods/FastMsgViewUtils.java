/*
 * Fills a LinearLayout with one row per goods item, adding or removing child views until the child
 * count matches the list, and keeps a ViewHolder in each child's tag. Each holder sets the item's
 * texts and image, then asks CartGoodsCacheUtils how many of the item are in the cart and chooses
 * between an action button and a count stepper; those answers come back through UIParamTask
 * callbacks. Adding posts one unit to the cart-add endpoint, reloads the cart list into the cache,
 * and posts RefreshShopping and ShopCarCountEvent. Decreasing edits the cart item by its id and
 * posts RefreshGWC, and a failed request shows the server's message and resets the stepper to the
 * cached count.
 */
package com.dorritia.honeyVem.member.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.ToastUtilKt;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.event.RefreshGWC;
import com.dorritia.honeyVem.member.goods.bean.GoodsLabelBean;
import com.dorritia.honeyVem.member.event.RefreshShopping;
import com.dorritia.honeyVem.member.event.ShopCarCountEvent;
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo;
import com.dorritia.honeyVem.member.goods.bean.CartItemGoodsBean;
import com.dorritia.honeyVem.member.utils.CartGoodsCacheUtils;
import com.dorritia.honeyVem.member.utils.DialogUtilKt;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;
import com.dorritia.honeyVem.member.utils.IntentUtilKt;
import com.dorritia.honeyVem.member.utils.LoginUtils;
import com.dorritia.honeyVem.member.utils.ThreadUtils;
import com.dorritia.honeyVem.member.widget.CountNumTextView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class FastMsgViewUtils {

    public static void refreashDatas(final List<GoodsListBean.ListItemBean> datas, LinearLayout linearLayout) {
        // A null or empty list returns at once and leaves the rows already shown in place.
        if (datas==null||datas.size()==0){
            return;
        }
        int childCount = linearLayout.getChildCount();
        int size = datas.size();
        // With more items than rows, only the missing rows are inflated, and each gets its holder
        // as its tag.
        if (size > childCount) {
            for (int i = 0; i < size - childCount; i++) {
                View inflate = LayoutInflater.from(linearLayout.getContext()).inflate(R.layout.item_home_layout, null);
                ViewHolder viewHolder = new ViewHolder(inflate);
                inflate.setTag(viewHolder);
                linearLayout.addView(inflate);
            }
        } else {
            // With fewer items, rows are removed from the front. For 5 children and 3 items, i
            // runs 1 then 0, removing two rows and leaving three; when the counts are equal the
            // loop does not run.
            for (int i = childCount - size - 1; i >= 0; i--) {
                linearLayout.removeView(linearLayout.getChildAt(i));
            }
        }
        // The child count now equals datas.size(), so datas.get(i) stays in range.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            final GoodsListBean.ListItemBean entity = datas.get(i);
            View childView = linearLayout.getChildAt(i);

            ViewHolder viewHolder = (ViewHolder) childView.getTag();
            // Children that already existed in the layout may have no holder tag, so one is
            // created on first use.
            if (viewHolder== null){
                viewHolder = new ViewHolder(childView);
                childView.setTag(viewHolder);
            }
            viewHolder.bindView(entity, datas,i);


        }

    }

    /**
     * Holds one row's views. The same holder is rebound to a new entity on every refresh, so
     * bindView resets visibility, counts and listeners each time.
     */
    public static class ViewHolder {
        private View view;
        private ImageView mGoodsImage;
        private TextView mTvTime;
        private TextView tv_guige;
        private TextView tv_money;
        private TextView bt_guge;
        private TextView tv_qi;
        private CountNumTextView count_right;
        /**
         * Exists only when bt_guge was found; bindView returns early without bt_guge, so badge is
         * never used when it is null.
         */
        private Badge badge;
        /**
         * Cart item id for this row's goods: 0 before any lookup, -1 when the cache has no
         * matching item.
         */
        int caritemId=0;

        public ViewHolder(View v) {

            this.view = v;
            // This view receives the goods' spuFullName in bindView.
            mTvTime = v.findViewById(R.id.iv_tmall_music_artist_logo);
            mGoodsImage = v.findViewById(R.id.iv_tmall_music_image);
            tv_guige = v.findViewById(R.id.tv_guige);
            tv_money = v.findViewById(R.id.tv_money);
            bt_guge = v.findViewById(R.id.bt_guge);
            tv_qi = v.findViewById(R.id.tv_qi);
            count_right = v.findViewById(R.id.count_right);


            if (bt_guge != null) {
                badge = new QBadgeView(v.getContext()).bindTarget(bt_guge);
            }


        }

        /**
         * Label and cart state depend on isWelfare, isGWC and isCombined; the cart state is filled
         * in later by asynchronous cache callbacks.
         */
        public void bindView(final GoodsListBean.ListItemBean entity, final List<GoodsListBean.ListItemBean> datas, final int i) {
            if (bt_guge==null){
                return;
            }
            if (entity.isWelfare()) {
                bt_guge.setText("购买");
            } else {
                bt_guge.setText(entity.isGWC() ? "添加购物车" : "选规格");
            }


            // Reset first because the holder may still show the previous item's count and badge.
            count_right.setMinCount(0);
            badge.setBadgeNumber(0 );
            // isCombined 0 is looked up by entity.id; any other value uses mdmSku.spuId and always
            // shows the button. Both ids go through Integer.parseInt, which throws on non-numeric
            // text.
            if (entity.isCombined == 0) {
                CartGoodsCacheUtils.getInstance().getNormalGoodsNumberInCart(Integer.parseInt(entity.id), new ThreadUtils.UIParamTask<Integer>() {
                    @Override
                    public void doOnUI(Integer integer) {
                        // The stepper appears only when the goods are already in the cart and the
                        // item is a cart-type item; otherwise the button shows.
                        if (integer>0) {
                            if (entity.isGWC()) {

                                // Prefetches the cart item id that the stepper's decrease path
                                // needs, or -1 when the cache has no matching item.
                                CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(Integer.parseInt(entity.id), Integer.parseInt(entity.mdmSku.id), new ThreadUtils.UIParamTask<CartItemGoodsBean>() {
                                    @Override
                                    public void doOnUI(CartItemGoodsBean cartItemGoodsBean) {
                                        if (cartItemGoodsBean==null){
                                            caritemId =-1;
                                            return;
                                        }
                                        caritemId = cartItemGoodsBean.getId();
                                    }
                                });

                                bt_guge.setVisibility(View.GONE);
                                count_right.setVisibility(View.VISIBLE);
                                badge.setBadgeNumber(0);
                                badge.hide(false);
                                // The stepper starts from the cached count; with 3 in the cart it
                                // shows 3.
                                count_right.setNum(integer);
                                // The listener is replaced on every bind so it refers to the
                                // current entity, not to one bound earlier to this row.
                                count_right.setOnNumberNormalChanged(new CountNumTextView.OnNumberNormalChanged() {

                                    @Override
                                    public void onAdd(@NotNull String number) {
                                        addGWC(entity);
                                    }

                                    @Override
                                    public void onDel(@NotNull String number) {

                                        // The id is looked up again at decrease time so the edit
                                        // targets the cache's current cart item.
                                        CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(Integer.parseInt(entity.id), Integer.parseInt(entity.mdmSku.id), new ThreadUtils.UIParamTask<CartItemGoodsBean>() {
                                            @Override
                                            public void doOnUI(CartItemGoodsBean cartItemGoodsBean) {
                                                if (cartItemGoodsBean==null){
                                                    return;
                                                }
                                                caritemId = cartItemGoodsBean.getId();
                                                if (caritemId > 0) {
                                                    // number is the stepper's new value, sent as the
                                                    // item's new count; decreasing from 2 sends "1".
                                                    HttpUtilKt.editCartItem("" + caritemId, number, new HoneyCallBack() {
                                                        @Override
                                                        public void onSuccess(String response) {
                                                            EventBus.getDefault().post(new RefreshGWC());
                                                            // Only a count of exactly "0" swaps the stepper back
                                                            // to the button.
                                                            if ("0".equals(number)) {
                                                                count_right.setVisibility(View.GONE);
                                                                bt_guge.setVisibility(View.VISIBLE);
                                                            }
                                                        }

                                                        @Override
                                                        public void onFail(HoneyResponseBean response) {
                                                            restoreCount(entity, response);
                                                        }
                                                    }, "");
                                                }
                                            }
                                        });

                                    }
                                });

                                badge.setBadgeNumber(0);
                                badge.hide(false);
                            } else {
                                bt_guge.setVisibility(View.VISIBLE);
                                count_right.setVisibility(View.GONE);
                            }
                        }else{
                            bt_guge.setVisibility(View.VISIBLE);
                            count_right.setVisibility(View.GONE);
                        }

                    }
                });
            } else {
                bt_guge.setVisibility(View.VISIBLE);
                count_right.setVisibility(View.GONE);
                // For combined goods only a count of zero or less changes the badge here, clearing
                // and hiding it.
                CartGoodsCacheUtils.getInstance().getComGoodsNumberInCart(Integer.parseInt(entity.mdmSku.spuId), new ThreadUtils.UIParamTask<Integer>() {
                    @Override
                    public void doOnUI(Integer integer) {
                        if (integer<=0){
                            badge.setBadgeNumber(0);
                            badge.hide(false);
                        }
                    }
                });
            }


            Glide.with(mGoodsImage.getContext()).load(entity.smallImgUrl).into(mGoodsImage);
            mTvTime.setText(entity.spuFullName);
            String showkukc = "";
            // Each label is followed by "|", so labels A and B give "A|B|" before the stock text.
            for (GoodsLabelBean lib : entity.labels) {
                showkukc = showkukc + lib.labelName + "|";
            }
            if (entity.isWelfare()) {
                tv_guige.setText("适用商品：" + entity.getApplysText());
            } else {
                tv_guige.setText(showkukc + "库存：" + entity.kc());
            }
            // showkuc is stored on the entity even for welfare items, whose displayed text
            // differs.
            entity.showkuc=showkukc + "库存：" + entity.kc();
            tv_money.setText(entity.mdmSku.salePrice);

            bt_guge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every button action requires a login; without one the click does nothing
                    // further here.
                    if (!LoginUtils.isLogin(v.getContext())) {
                        return;
                    }
                    if (entity.isWelfare()) {
                        // Welfare items with zero surplus stock show a toast instead of opening
                        // the order screen.
                        if (entity.mdmSku.surplusStock == 0) {
                            ToastUtilKt.showShortToast(v.getContext(), "库存不足");

                        } else {
                            goWelfareOrderActivity(v.getContext(), entity);
                        }

                        return;
                    }
                    if (!entity.isGWC()) {
                        // Items that are not cart-type open a spec dialog: the normal one for
                        // isCombined 0, otherwise the combined one.
                        if (entity.isCombined == 0) {
                            DialogUtilKt.showShopGuigeDialog(v.getContext(), v.getContext(), entity).show();
                        } else {
                            String smallImgUrl = entity.smallImgUrl;
                            // The first large image is preferred over the small one when the list
                            // is not empty.
                            if (!entity.bigImgUrlList.isEmpty()) {
                                smallImgUrl = entity.bigImgUrlList.get(0);
                            }
                            DialogUtilKt.showMuGuigeDialog(v.getContext(), v.getContext(), entity.id, entity.spuFullName, entity.kc(), smallImgUrl).show();
                        }

                    } else {
                        // addGWC runs asynchronously, so the stepper only becomes visible once the
                        // add succeeds; the listener is installed now so it is ready by then.
                        addGWC(entity);
                        badge.setBadgeNumber(0);
                        badge.hide(false);
                        count_right.setMinCount(0);
                        count_right.setOnNumberNormalChanged(new CountNumTextView.OnNumberNormalChanged() {
                            @Override
                            public void onAdd(@NotNull String number) {
                                addGWC(entity);
                            }

                            @Override
                            public void onDel(@NotNull String number) {

                                CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(Integer.parseInt(entity.id), Integer.parseInt(entity.mdmSku.id), new ThreadUtils.UIParamTask<CartItemGoodsBean>() {
                                    @Override
                                    public void doOnUI(CartItemGoodsBean cartItemGoodsBean) {
                                        if (cartItemGoodsBean==null){
                                            return;
                                        }
                                        caritemId = cartItemGoodsBean.getId();
                                        if (caritemId > 0) {
                                            HttpUtilKt.editCartItem("" + caritemId, number, new HoneyCallBack() {
                                                @Override
                                                public void onSuccess(String response) {
                                                    EventBus.getDefault().post(new RefreshGWC());
                                                    if ("0".equals(number)) {
                                                        count_right.setVisibility(View.GONE);
                                                        bt_guge.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                @Override
                                                public void onFail(HoneyResponseBean response) {
                                                    restoreCount(entity, response);
                                                }
                                            }, "");
                                        }
                                    }
                                });

                            }
                        });
                    }
                }
            });
            // A click on the row opens the goods detail; welfare items use a separate detail
            // screen.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.isWelfare()) {
                        IntentUtilKt.startGoodsDetail2(view.getContext(), entity);
                    } else {
                        IntentUtilKt.startGoodsDetailActivity(view.getContext(), view.getContext(), entity);
                    }

                }
            });




        }

        private void goWelfareOrderActivity(Context context, GoodsListBean.ListItemBean entity) {
            IntentUtilKt.startWelfareOrderActById(context, entity.id);
        }

        /**
         * Shows the server's message and puts the stepper back to the cached cart count.
         */
        private void restoreCount(final GoodsListBean.ListItemBean itemBean, HoneyResponseBean response) {
            ToastUtilKt.showShortToast(view.getContext(), response.getReturnMessage());
            // The cache is re-read, so if the stepper moved from 5 to 4 and the edit failed, a
            // cached count of 5 is shown again.
            CartGoodsCacheUtils.getInstance().getNormalGoodsNumberInCart(Integer.parseInt(itemBean.id), new ThreadUtils.UIParamTask<Integer>() {
                @Override
                public void doOnUI(Integer integer) {
                    count_right.setNum(integer);
                }
            });
        }



        /**
         * Adds exactly one unit of the item's SKU to the cart; repeated taps each send a new
         * request.
         */
        private void addGWC(final GoodsListBean.ListItemBean itemBean) {
            if (!LoginUtils.isLogin(view.getContext())) {
                return;
            }

            Map<String, String> params = new HashMap<>();
            params.put("spuId", itemBean.id);
            // The channel number is the device SN from HoneyContext, turned into text by
            // concatenation.
            params.put("channelNo", "" + HoneyContext.getInstance().getSN());
            params.put("skuId", itemBean.mdmSku.id);
            params.put("count", "1");

            HoneyNetUtils.post(HoneyUrl.QUERY_CART_ADD, params, new HoneyCallBack() {
                @Override
                public void onSuccess(String response) {
                    // The button is swapped for the stepper as soon as the add succeeds, before
                    // the cart reload finishes.
                    bt_guge.setVisibility(View.GONE);
                    count_right.setVisibility(View.VISIBLE);
                    // The whole cart for this SN is reloaded and written to the cache before the
                    // lookups below, so they see the new item.
                    HttpUtilKt.getShopCarList("" + HoneyContext.getInstance().getSN(), new HoneyCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            CartGoodsInfo cartGoodsInfo = new Gson().fromJson(response, CartGoodsInfo.class);
                            CartGoodsCacheUtils.getInstance().refreshGoodsInfo(cartGoodsInfo);
                            EventBus.getDefault().post(new RefreshShopping());

                            // Updates caritemId from the refreshed cache, or sets -1 when no
                            // matching item is found.
                            CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(Integer.parseInt(itemBean.id), Integer.parseInt(itemBean.mdmSku.id), new ThreadUtils.UIParamTask<CartItemGoodsBean>() {


                                @Override
                                public void doOnUI(CartItemGoodsBean cartItemGoodsBean) {
                                    if (cartItemGoodsBean==null){
                                        caritemId = -1;
                                        return;
                                    }
                                    caritemId = cartItemGoodsBean.getId();
                                }
                            });

                            // The stepper is re-synced to the refreshed count; a count of 0 or
                            // less brings back the button and sets the stepper to 0.
                            CartGoodsCacheUtils.getInstance().getNormalGoodsNumberInCart(Integer.parseInt(itemBean.id), new ThreadUtils.UIParamTask<Integer>() {
                                @Override
                                public void doOnUI(Integer integer) {
                                    if (integer > 0) {
                                        count_right.setNum(integer);
                                        bt_guge.setVisibility(View.GONE);
                                        count_right.setVisibility(View.VISIBLE);
                                    }else{
                                        bt_guge.setVisibility(View.VISIBLE);
                                        count_right.setVisibility(View.GONE);
                                        count_right.setNum(0);
                                    }
                                }
                            });

                            // The cart total is posted as text in a ShopCarCountEvent for other
                            // screens.
                            CartGoodsCacheUtils.getInstance().getCartGoodsNumber(integer -> {
                                EventBus.getDefault().post(new ShopCarCountEvent(String.valueOf(integer)));
                            });
                        }

                        // A failed cart reload is ignored; the cache keeps its old contents and
                        // the stepper stays as set above.
                        @Override
                        public void onFail(HoneyResponseBean response) {

                        }
                    });
                }

                @Override
                public void onFail(HoneyResponseBean response) {
                    // The add request shows its failure to the user, using the server's
                    // return message, and puts the stepper back.
                    restoreCount(itemBean, response);
                }
            });
        }


    }
}
