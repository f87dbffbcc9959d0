/*
 * Shows one product's detail screen. It loads either a plain item or a combined item from the
 * server, then fills the image banner, title, label-and-stock line, price and an HTML description.
 * It also drives a paged comment list with a reply input bar. The item comes from intent extras
 * read in initData: a serialized data extra or a plain id extra, with data preferred wherever both
 * are read. initView uses these fields and the iszh flag to choose getDetail or getCombBean. Cart
 * changes go through addGWC and editCartItem, then refresh the shared CartGoodsCacheUtils cache
 * and post EventBus events, and the badge and count widget follow the cached cart counts.
 */
package com.dorritia.honeyVem.member.goods;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.BaseActivityNew;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.base.ToShopCarEvent;
import com.dorritia.honeyVem.member.event.RefreshGWC;
import com.dorritia.honeyVem.member.event.RefreshShopping;
import com.dorritia.honeyVem.member.goods.bean.CartGoodsInfo;
import com.dorritia.honeyVem.member.goods.bean.CartItemGoodsBean;
import com.dorritia.honeyVem.member.goods.bean.ComGoodsDetailsBean;
import com.dorritia.honeyVem.member.goods.bean.CommentBean;
import com.dorritia.honeyVem.member.goods.bean.CommentRecordBean;
import com.dorritia.honeyVem.member.goods.bean.GoodsLabelBean;
import com.dorritia.honeyVem.member.goods.bean.MdmSpuBean;
import com.dorritia.honeyVem.member.home.ui.MainActivity;
import com.dorritia.honeyVem.member.utils.CartGoodsCacheUtils;
import com.dorritia.honeyVem.member.utils.DialogUtilKt;
import com.dorritia.honeyVem.member.utils.HttpUtilKt;
import com.dorritia.honeyVem.member.utils.LoginUtils;
import com.dorritia.honeyVem.member.utils.ThreadUtils;
import com.dorritia.honeyVem.member.utils.ToastUtilKt;
import com.dorritia.honeyVem.member.widget.CountNumTextView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class GoodsDetailActivity extends BaseActivityNew {


    private Banner banner;
    /**
     * Whole combined-item response. It is assigned only in getCombBean's success, so it stays null
     * until then, and onRefreshShopping's combined branch reads it.
     */
    private ComGoodsDetailsBean comGoodsDetailsBean;

    /**
     * The item being shown. It is first taken from the data extra and is later replaced in
     * getDetail's success by the response's mdmSpu. It stays null when the screen was opened with
     * only an id, until getDetail succeeds. getCombBean never assigns it, because its local
     * variable of the same name shadows it.
     */
    GoodsListBean.ListItemBean data;

    private SmartRefreshLayout  smartRefreshLayout;
    private RecyclerView recyclerView;
    private GoodsCommentAdapter goodsCommentAdapter;
    private TextView tv_nocommont;
    private TextView tv_evalute;
    private EditText etMsg;

    /**
     * Whole plain-item detail response, whose mdmSpu becomes data.
     */
    private GoodsDetailBean detailBean;
    private CountNumTextView count_right;
    private TextView tv_guige_kc;
    private TextView tv_shop_ms;
    private TextView tv_money;
    /**
     * Item id from the id extra. It is used for the detail, comment and reply requests whenever
     * data is null.
     */
    private String id;
    private TextView tvTitle;
    /**
     * Cart line id for the current item's sku, as last looked up in the cart cache. It is set to
     * -1 when the cache has no such line, and editCartItem is called only while it is positive.
     */
    int caritemId = 0;
    /**
     * Backing list shared by reference with goodsCommentAdapter. It is cleared only when page 1
     * returns records; later pages are appended to it.
     */
    private ArrayList<CommentBean> commontList = new ArrayList<>();
    /**
     * 1-based page index for the comment query. Load-more raises it before the request, and a
     * failed request lowers it again.
     */
    private int currentPage = 1;
    /**
     * Comment count parsed from the last non-empty response. The load-more listener compares it
     * with currentPage times 10.
     */
    private int total = 0;
    private WebView wv_goods_details;
    /**
     * Reply input bar. An adapter tap shows it, and any save result, success or failure, hides it.
     */
    private RelativeLayout ll_commit_comment;
    /**
     * A value of -1 marks the comment itself as the target. That sets type to "comment" and sends
     * an empty replyId.
     */
    private int replyPosition = 0;//点击回复位置
    private int commentPosition = 0;//点击回复
    /**
     * Badge on the select button showing how many of this item are in the cart.
     */
    private Badge badge;
    private TextView tv_select_guige;
    /**
     * Request type sent by saveComment, either "comment" or "reply". It is set by the adapter
     * callback and stays empty until the first tap.
     */
    private String type = "";
    private boolean isWelfare;
    /**
     * When data is null, this flag chooses the combined-item loader for id instead of the plain
     * one.
     */
    private boolean  iszh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    /**
     * Reads the two boolean extras, binds the views, and sets up the banner, the comment list and
     * its refresh gestures. It then starts the matching detail request and wires the select button
     * for cart actions.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        iszh = getIntent().getBooleanExtra("iszh",false);
        isWelfare = getIntent().getBooleanExtra("isWelfare", false);
        recyclerView = getBaseView().findViewById(R.id.recylerView);
        tv_nocommont = getBaseView().findViewById(R.id.tv_nocommont);
        tv_evalute = getBaseView().findViewById(R.id.tv_evalute);
        banner = getBaseView().findViewById(R.id.banner);
        etMsg = getBaseView().findViewById(R.id.et_msg);
        ll_commit_comment = getBaseView().findViewById(R.id.ll_commit_comment);
        getBaseView().findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvTitle = getBaseView().findViewById(R.id.title);
        tv_guige_kc = getBaseView().findViewById(R.id.tv_guige_kc);
        tv_shop_ms = getBaseView().findViewById(R.id.tv_shop_ms);
        tv_money = getBaseView().findViewById(R.id.tv_money);
        count_right = getBaseView().findViewById(R.id.count_right);
        wv_goods_details = getBaseView().findViewById(R.id.wv_goods_details);
        // Lets the counter reach zero. The onDel callbacks treat "0" as removal: they hide the
        // counter and show the select button again.
        count_right.setMinCount(0);
        tv_select_guige = getBaseView().findViewById(R.id.tv_select_guige);
        // Draws the cart count at the top-end corner of the select button.
        badge = new QBadgeView(this).bindTarget(tv_select_guige);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(1500);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);

        // Without a token the user is sent to login, with MainActivity as the next page, and
        // nothing is posted. saveComment then checks login again through LoginUtils.isLogin.
        tv_evalute.setOnClickListener(v -> {
            if (TextUtils.isEmpty(HoneyContext.getInstance().getToken())) {
                LoginUtils.loginToNextPage(GoodsDetailActivity.this, MainActivity.class);
                return;
            }
            saveComment();
        });

        smartRefreshLayout =  getBaseView().findViewById(R.id.smartRefreshLayout);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list does not run its own nested scrolling, so it moves with the enclosing layout.
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter reports which comment was tapped, and which reply within it; -1 means the
        // comment itself. For example, tapping reply 2 of comment 0 stores 0 and 2 and sets type
        // to "reply", so saveComment later sends that reply's id.
        goodsCommentAdapter = new GoodsCommentAdapter(this, commontList, (commentPosition, replyPosition) -> {
            ll_commit_comment.setVisibility(View.VISIBLE);
            GoodsDetailActivity.this.commentPosition = commentPosition;
            GoodsDetailActivity.this.replyPosition = replyPosition;
            GoodsDetailActivity.this.type = replyPosition == -1 ? "comment" : "reply";

            // The field is made focusable before requestFocus so that it can take focus and the
            // keyboard request has a target.
            etMsg.setFocusable(true);
            etMsg.setFocusableInTouchMode(true);
            etMsg.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(etMsg, 0);
        });
        recyclerView.setAdapter(goodsCommentAdapter);

        smartRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // total holds the comment count from the last response; another page is requested only
            // while the pages loaded so far, 10 per page, hold fewer, otherwise loading stops with
            // the no-more-data state.
            if (currentPage * 10 < total) {
                currentPage++;
                getCommentList();
            } else {
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.finishLoadMore();
            }
        });
        // Clears the no-more flag that load-more may have set and restarts at page 1.
        // getCommentList empties the old list only once page 1 comes back with records.
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            smartRefreshLayout.setNoMoreData(false);
            currentPage = 1;
            getCommentList();
        });

        // With a data extra, isCombined 1 loads the combined detail by data.id and any other value
        // loads the plain detail. Without a data extra, the id extra is used, and iszh makes the
        // same choice.
        if (data != null) {
            if (data.isCombined == 1) {
                getCombBean(data.id);
            } else {
                getDetail(data.id);
                // Each click requires login. If data.isGWC() is false and the item is not
                // combined, the spec dialog opens. If it is true, the counter callbacks are bound
                // and one unit is added at once.
                tv_select_guige.setOnClickListener(v -> {
                    if (!LoginUtils.isLogin(GoodsDetailActivity.this)) {
                        return;
                    }
                    if (!data.isGWC()) {
                        if (data.isCombined == 0) {
                            DialogUtilKt.showShopGuigeDialog(GoodsDetailActivity.this, GoodsDetailActivity.this, data).show();
                        }
                    } else {
                        // onAdd adds one more unit through addGWC. onDel finds the cart line for
                        // this spu and sku in the cache and sets its count to the counter's new
                        // number. If that edit fails, the counter is reset to the cached count,
                        // undoing the local change.
                        count_right.setOnNumberNormalChanged(new CountNumTextView.OnNumberNormalChanged() {
                            @Override
                            public void onAdd(@NotNull String number) {
                                addGWC(data);
                            }

                            @Override
                            public void onDel(@NotNull String number) {
                                CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(Integer.parseInt(data.id), Integer.parseInt(data.mdmSku.id), new ThreadUtils.UIParamTask<CartItemGoodsBean>() {
                                    @Override
                                    public void doOnUI(CartItemGoodsBean cartItemGoodsBean) {
                                        // No cached line means nothing to edit, so the counter
                                        // keeps its new number.
                                        if (cartItemGoodsBean == null) return;
                                        caritemId = cartItemGoodsBean.getId();
                                        if (caritemId > 0) {
                                            HttpUtilKt.editCartItem("" + caritemId, number, new HoneyCallBack() {
                                                @Override
                                                public void onSuccess(String json) {
                                                    // A new number of "0" means the line was removed, so
                                                    // the counter is hidden and the select button shown
                                                    // again.
                                                    if ("0".equals(number)) {
                                                        count_right.setVisibility(View.GONE);
                                                        tv_select_guige.setVisibility(View.VISIBLE);
                                                    }
                                                    EventBus.getDefault().post(new RefreshGWC());
                                                }

                                                @Override
                                                public void onFail(HoneyResponseBean error) {
                                                    ToastUtilKt.showShortToast(GoodsDetailActivity.this, error.getReturnMessage());
                                                    count_right.setNum(cartItemGoodsBean.getCount());
                                                }
                                            }, "");
                                        }

                                    }
                                });

                            }
                        });
                        // Adds one unit right away; later presses go through the counter callbacks
                        // bound above.
                        addGWC(data);
                    }
                });

            }
        } else {
            if (iszh) {
                getCombBean(id);
            } else {
                getDetail(id);
                // Same cart handling as the data-extra branch, but here data is the value assigned
                // in getDetail's success. This listener therefore depends on that response having
                // arrived before the click.
                tv_select_guige.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginUtils.isLogin(GoodsDetailActivity.this)) {
                            return;
                        }
                        if (!data.isGWC()) {
                            if (data.isCombined == 0) {
                                DialogUtilKt.showShopGuigeDialog(GoodsDetailActivity.this, GoodsDetailActivity.this, data).show();
                            }
                        } else {
                            // Unlike the data-extra branch, this branch makes the counter visible
                            // before binding it and adding the first unit.
                            count_right.setVisibility(View.VISIBLE);
                            count_right.setOnNumberNormalChanged(new CountNumTextView.OnNumberNormalChanged() {
                                @Override
                                public void onAdd(@NotNull String number) {
                                    addGWC(data);
                                }

                                @Override
                                public void onDel(@NotNull String number) {
                                    CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(Integer.parseInt(data.id), Integer.parseInt(data.mdmSku.id), new ThreadUtils.UIParamTask<CartItemGoodsBean>() {
                                        @Override
                                        public void doOnUI(CartItemGoodsBean cartItemGoodsBean) {
                                            if (cartItemGoodsBean == null) return;
                                            caritemId = cartItemGoodsBean.getId();
                                            if (caritemId > 0) {
                                                HttpUtilKt.editCartItem("" + caritemId, number, new HoneyCallBack() {
                                                    @Override
                                                    public void onSuccess(String json) {
                                                        if ("0".equals(number)) {
                                                            count_right.setVisibility(View.GONE);
                                                            tv_select_guige.setVisibility(View.VISIBLE);
                                                        }
                                                        EventBus.getDefault().post(new RefreshGWC());
                                                    }

                                                    @Override
                                                    public void onFail(HoneyResponseBean error) {
                                                        ToastUtilKt.showShortToast(GoodsDetailActivity.this, error.getReturnMessage());
                                                        count_right.setNum(cartItemGoodsBean.getCount());
                                                    }
                                                }, "");
                                            }

                                        }
                                    });

                                }
                            });
                            addGWC(data);
                        }
                    }
                });
            }
        }

    }

    /**
     * Runs on the main thread for each RefreshShopping event, such as the one addGWC posts after
     * refreshing the cache. It sets the badge to the cached cart count: the normal-item count for
     * a plain item, otherwise the combined count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshShopping(RefreshShopping refreshShopping) {
        if (data != null && data.isCombined != 1) {
            CartGoodsCacheUtils.getInstance().getNormalGoodsNumberInCart(Integer.parseInt(data.id), new ThreadUtils.UIParamTask<Integer>() {
                @Override
                public void doOnUI(Integer normalGoodsNumber) {
                    badge.setBadgeNumber(normalGoodsNumber);
                }
            });
        } else {
            // For a combined item, or with no item in data, this path expects the combined detail to be loaded already, and
            // uses its first entry's spuId for the count.
            CartGoodsCacheUtils.getInstance().getComGoodsNumberInCart(Integer.parseInt((comGoodsDetailsBean.getSpuCombDetail().get(0).spuId)), new ThreadUtils.UIParamTask<Integer>() {
                @Override
                public void doOnUI(Integer normalGoodsNumber) {
                    badge.setBadgeNumber(normalGoodsNumber);
                }
            });
        }
    }

    /**
     * Posts the typed text as a comment or a reply. It needs an earlier adapter tap:
     * commentPosition indexes commontList and, for a reply, replyPosition indexes that comment's
     * reply list, so those entries must still exist. On success the text is cleared and the
     * comments reload from page 1; on failure the server message is shown.
     */
    private void saveComment() {
        if (!LoginUtils.isLogin(GoodsDetailActivity.this)) {
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // Uses the same data-or-id rule as the comment query, so the reply is attached to the item
        // whose comments are listed.
        params.put("relationId", data != null ? data.id : id);
        params.put("commentId", commontList.get(commentPosition).getId());
        // An empty replyId is sent when the target is the comment itself, that is, when
        // replyPosition is -1.
        params.put("replyId", (replyPosition == -1 ? "" : commontList.get(commentPosition).getCommentReplyList().get(replyPosition).getId()));
        params.put("content", etMsg.getText().toString());
        showLoading();
        HttpUtilKt.saveCommentReply(params, new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                hideLoading();
                ll_commit_comment.setVisibility(View.GONE);
                ToastUtilKt.showShortToast(GoodsDetailActivity.this, "回复成功");
                etMsg.setText("");
                // Resetting to page 1 makes getCommentList replace the list, so the new reply
                // appears.
                currentPage = 1;
                getCommentList();
            }

            @Override
            public void onFail(HoneyResponseBean error) {
                hideLoading();
                ll_commit_comment.setVisibility(View.GONE);
                ToastUtilKt.showShortToast(GoodsDetailActivity.this, error.getReturnMessage());
            }
        });
    }

    /**
     * Reads the serialized item and the id extras, either of which may be absent, and requests the
     * first comment page.
     */
    @Override
    public void initData() {
        data = (GoodsListBean.ListItemBean) getIntent().getSerializableExtra("data");
        id = getIntent().getStringExtra("id");
        getCommentList();
    }

    /**
     * Requests page currentPage, 10 per page, for the current item. A non-empty page updates total
     * and either replaces the list (page 1) or appends to it. An empty page 1 shows the empty
     * hint, and an empty later page sets the no-more state. Both the refresh and load-more
     * indicators are finished either way, because this one call serves both gestures.
     */
    private void getCommentList() {
        showLoading();
        HttpUtilKt.querycommentlist(data != null ? data.id : id, currentPage + "", "10", new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                hideLoading();
                CommentRecordBean records = JSON.parseObject(json, CommentRecordBean.class);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                if (records != null && records.getRecords().size() > 0) {
                    tv_nocommont.setVisibility(View.GONE);
                    // Parsed from a string, so a non-numeric total throws NumberFormatException
                    // here. Example with total 25: after page 2, 2 × 10 = 20 < 25, so page 3 is
                    // requested; after page 3, 30 < 25 is false, so loading stops.
                    total = Integer.parseInt(records.getTotal());
                    if (currentPage == 1) {
                        commontList.clear();
                    }
                    commontList.addAll(records.getRecords());
                } else {
                    if (currentPage == 1)
                        tv_nocommont.setVisibility(View.VISIBLE);
                    else {
                        smartRefreshLayout.setNoMoreData(true);
                    }
                }
                goodsCommentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(HoneyResponseBean error) {
                hideLoading();
                // A failed load-more gives back its page number, so the next attempt asks for the
                // same page; page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--;
                }
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
                tv_nocommont.setVisibility(View.VISIBLE);
                ToastUtilKt.showShortToast(GoodsDetailActivity.this, error.getReturnMessage());
            }
        });
    }


   /**
    * Adds one unit of itemBean's sku to the cart for this device's SN. It then reloads the full
    * cart, refreshes CartGoodsCacheUtils with the result and posts RefreshShopping. Next it looks
    * up the cart line id into caritemId and the item's cart count to choose between the counter
    * and the select button. It requires login and a non-null itemBean.mdmSku.
    */
   final void addGWC(GoodsListBean.ListItemBean itemBean) {
       if (!LoginUtils.isLogin(GoodsDetailActivity.this)) {
           return;
       }
        Map<String, String> params = new HashMap<>();
        params.put("spuId", itemBean.id);
        params.put("channelNo", "" + HoneyContext.getInstance().getSN());
        params.put("skuId", itemBean.mdmSku.id);
        params.put("count", "1");
        HoneyNetUtils.post(HoneyUrl.QUERY_CART_ADD, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                // Hidden as soon as the add succeeds; the count lookup below may show it again.
                tv_select_guige.setVisibility(View.GONE);
                // Reloads the whole cart rather than patching the cache. A failed reload does
                // nothing, so the button stays hidden.
                HttpUtilKt.getShopCarList("" + HoneyContext.getInstance().getSN(), new HoneyCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        CartGoodsInfo  goodsInfo = new Gson().fromJson(json, CartGoodsInfo.class);
                        // The cache must be refreshed before the lookups below, because they read
                        // from it.
                        CartGoodsCacheUtils.getInstance().refreshGoodsInfo(goodsInfo);
                        EventBus.getDefault().post(new RefreshShopping());
                        CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(Integer.parseInt(itemBean.id), Integer.parseInt(itemBean.mdmSku.id), new ThreadUtils.UIParamTask<CartItemGoodsBean>() {
                            @Override
                            public void doOnUI(CartItemGoodsBean cartItemGoodsBean) {
                                if (cartItemGoodsBean == null) {
                                    caritemId = -1;
                                    return;
                                }
                                caritemId = cartItemGoodsBean.getId();
                            }
                        });
                        CartGoodsCacheUtils.getInstance().getNormalGoodsNumberInCart(Integer.parseInt(data.id), new ThreadUtils.UIParamTask<Integer>() {
                            @Override
                            public void doOnUI(Integer normalGoodsNumber) {
                                // With units in the cart, the counter shows that number and the
                                // badge is cleared. For example, a count of 3 shows the counter at
                                // 3. With none, the counter is reset to 1 and hidden, and the
                                // select button comes back.
                                if (normalGoodsNumber>0){
                                    count_right.setNum(normalGoodsNumber);
                                    tv_select_guige.setVisibility(View.GONE);
                                    badge.setBadgeNumber(0);
                                    count_right.setVisibility(View.VISIBLE);
                                } else {
                                    count_right.setNum(1);
                                    count_right.setVisibility(View.GONE);
                                    tv_select_guige.setVisibility(View.VISIBLE);
                                }

                            }
                        });
                    }

                    @Override
                    public void onFail(HoneyResponseBean error) {
                    }
                });
            }

            @Override
            public void onFail(HoneyResponseBean error) {
                // Add failures show the server message in a long toast, and the views are left
                // unchanged.
                ToastUtilKt.showLongToast(GoodsDetailActivity.this, error.getReturnMessage());
            }
        });
    }

    private void initRichText(String text) {
        // Passes null for the base URL and the history URL, and loads the server's HTML as wrapped
        // by getHtmlData.
        wv_goods_details.loadDataWithBaseURL(null, getHtmlData(text), "text/html", "utf-8", null);
    }


    /**
     * Wraps the fragment in a page with a device-width viewport, zoom turned off, 16px text,
     * images no wider than the view with their aspect ratio kept, and zero page margins. The
     * fragment is inserted as it is, without escaping.
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>*{font-size:16px;max-width:100%}img{max-width:100%;height:auto !important;}body,html{padding: 0;margin: 0;}h1,h2,h3,h3,h4,h5,h6,p,img{margin: 0;}</style></head>";
        return head + "<body>" + bodyHTML + "</body></html>";
    }



    /**
     * Loads the plain item by id together with the device SN, sets data to the response's mdmSpu,
     * and fills the description, HTML intro, banner, title, labels with stock, and price. The
     * parameter is the item id string and must parse as an int for the cart lookups. A failed
     * request only hides the loading indicator.
     */
    private void getDetail(String  itemBean) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", HoneyContext.getInstance().getSN());
        params.put("id", itemBean);
        showLoading();
        HoneyNetUtils.post(HoneyUrl.QUERY_PRODUCT_GETMDMSPUDETAIL, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                hideLoading();
                detailBean = JSON.parseObject(json, GoodsDetailBean.class);
                // Replacing data here lets the id-only branch of initView and later addGWC calls
                // read the loaded item.
                data = detailBean.mdmSpu;
                tv_shop_ms.setText(detailBean.mdmSpu.spuBrief);
                initRichText(detailBean.mdmSpu.spuIntro);
                banner.setImageLoader(new GlideImageLoader(detailBean.mdmSpu.bigImgUrlList));
                banner.setImages(detailBean.mdmSpu.bigImgUrlList);
                banner.start();
                // The label depends on isGWC(): one text for adding directly, the other for
                // choosing a spec.
                tv_select_guige.setText(detailBean.mdmSpu.isGWC()?"添加购物车":"选规格");
                CartGoodsCacheUtils.getInstance().getNormalGoodsNumberInCart(Integer.parseInt(itemBean), new ThreadUtils.UIParamTask<Integer>() {
                    @Override
                    public void doOnUI(Integer normalGoodsNumber) {
                        // With units in the cart and isGWC() true, the counter shows the count and
                        // gets its callbacks. With units but isGWC() false, the badge shows the
                        // count instead. With no units, only the select button shows.
                        if (normalGoodsNumber>0){
                            if (detailBean.mdmSpu.isGWC()){
                                // Stores the cart line id so later deletes can target it, or -1
                                // when the cache has no line for this sku.
                                CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(Integer.parseInt(itemBean), Integer.parseInt((detailBean.mdmSpu.mdmSku.id)), new ThreadUtils.UIParamTask<CartItemGoodsBean>() {
                                    @Override
                                    public void doOnUI(CartItemGoodsBean cartItemGoodsBean) {
                                        if (cartItemGoodsBean == null) {
                                            caritemId = -1;
                                            return;
                                        }
                                        caritemId = cartItemGoodsBean.getId();
                                    }
                                });
                                tv_select_guige.setVisibility(View.GONE);
                                count_right.setVisibility(View.VISIBLE);
                                count_right.setNum(normalGoodsNumber);

                                // Same add and edit pattern as in initView, keyed by itemBean and
                                // detailBean's sku.
                                count_right.setOnNumberNormalChanged(new CountNumTextView.OnNumberNormalChanged() {
                                    @Override
                                    public void onAdd(@NotNull String number) {
                                        addGWC(data);
                                    }

                                    @Override
                                    public void onDel(@NotNull String number) {
                                        CartGoodsCacheUtils.getInstance().getNormalGoodsInCart(Integer.parseInt(itemBean), Integer.parseInt(detailBean.mdmSpu.mdmSku.id), new ThreadUtils.UIParamTask<CartItemGoodsBean>() {
                                            @Override
                                            public void doOnUI(CartItemGoodsBean cartItemGoodsBean) {
                                                if (cartItemGoodsBean == null) return;
                                                caritemId = cartItemGoodsBean.getId();
                                                if (caritemId > 0) {
                                                    HttpUtilKt.editCartItem("" + caritemId, number, new HoneyCallBack() {
                                                        @Override
                                                        public void onSuccess(String json) {
                                                            if ("0".equals(number)) {
                                                                count_right.setVisibility(View.GONE);
                                                                tv_select_guige.setVisibility(View.VISIBLE);
                                                            }
                                                            EventBus.getDefault().post(new RefreshGWC());
                                                        }

                                                        @Override
                                                        public void onFail(HoneyResponseBean error) {
                                                            ToastUtilKt.showShortToast(GoodsDetailActivity.this, error.getReturnMessage());
                                                            count_right.setNum(cartItemGoodsBean.getCount());
                                                        }
                                                    }, "");
                                                }

                                            }
                                        });

                                    }
                                });

                                // Cleared because the counter now shows the count.
                                badge.setBadgeNumber(0);

                            }else {
                                tv_select_guige.setVisibility(View.VISIBLE);
                                count_right.setVisibility(View.GONE);
                                badge.setBadgeNumber(normalGoodsNumber);
                            }

                        }else {
                            tv_select_guige.setVisibility(View.VISIBLE);
                            count_right.setVisibility(View.GONE);
                        }
                    }
                });
                tvTitle.setText(detailBean.mdmSpu.spuFullName);
                // Builds each label followed by "|", then the stock prefix and kc(). For example,
                // labels A and B with kc() 5 give "A|B|", then the prefix, then 5. The result is
                // also stored on the bean as showkuc.
                String kucun = "";
                for (GoodsLabelBean lib : detailBean.mdmSpu.labels) {
                    kucun += lib.labelName + "|";
                }
                detailBean.mdmSpu.showkuc = kucun + "库存：" + detailBean.mdmSpu.kc();

                tv_guige_kc.setText(detailBean.mdmSpu.showkuc);
                tv_money.setText(detailBean.mdmSpu.mdmSku.salePrice);
            }

            @Override
            public void onFail(HoneyResponseBean error) {
                hideLoading();
            }
        });
    }

    /**
     * Closes this screen whenever a ToShopCarEvent arrives on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToShoppingCar(ToShopCarEvent refreshShopping) {
        finish();
    }


    /**
     * Loads the combined item by id together with the device SN and fills the same views from the
     * first entry of spuCombDetail, so that list needs at least one entry. Labels, title,
     * description and images come from that entry's mdmSpu, but the stock comes from its combSpu.
     * The badge shows the combined count in the cart, and the select button always opens the
     * multi-spec dialog. A failed request only hides the loading indicator.
     */
    private void getCombBean(String  itemBean) {
        Map<String, String> params = new HashMap<>();
        params.put("sn", HoneyContext.getInstance().getSN());
        params.put("id", itemBean);
        showLoading();
        HoneyNetUtils.post(HoneyUrl.QUERY_PRODUCT_GETMDMSPUCOMBDETAIL, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String json) {
                hideLoading();
                comGoodsDetailsBean = JSON.parseObject(json, ComGoodsDetailsBean.class);
                MdmSpuBean data = comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu();
                tv_shop_ms.setText(comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu().spuBrief);
                initRichText(comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu().getSpuIntro());
                // If the activity was destroyed while the request ran, the rest of the view
                // updates are skipped.
                if (isDestroyed()) {
                    return;
                }
                banner.setImageLoader(new GlideImageLoader(comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu().bigImgUrlList));
                banner.setImages(comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu().bigImgUrlList);
                banner.start();
                tv_select_guige.setText("选规格");
                CartGoodsCacheUtils.getInstance().getComGoodsNumberInCart(Integer.parseInt((comGoodsDetailsBean.getSpuCombDetail().get(0).spuId)), new ThreadUtils.UIParamTask<Integer>() {
                    @Override
                    public void doOnUI(Integer normalGoodsNumber) {
                        // Counts of zero or below set the badge to 0.
                        if (normalGoodsNumber > 0) {
                            badge.setBadgeNumber(normalGoodsNumber);
                        }else {
                            badge.setBadgeNumber(0);
                        }
                    }
                });

                tv_select_guige.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!LoginUtils.isLogin(GoodsDetailActivity.this)) {
                            return;
                        }
                        // The dialog image is the first big image when the list is not empty,
                        // otherwise the small image.
                        String pic = data.smallImgUrl;
                        if (!data.bigImgUrlList.isEmpty()) {
                            pic = data.bigImgUrlList.get(0);
                        }
                        DialogUtilKt.showMuGuigeDialog(GoodsDetailActivity.this, GoodsDetailActivity.this, data.id + "", data.spuFullName, data.kc(), pic).show();

                    }
                });

                tvTitle.setText(comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu().spuFullName);
                String kucun = "";

                for (GoodsLabelBean lib : comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu().labels) {
                    kucun += lib.labelName + "|";
                }
                comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu().showkuc = kucun + "库存：" + comGoodsDetailsBean.getSpuCombDetail().get(0).getCombSpu().kc();

                tv_guige_kc.setText(comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu().showkuc);
                // The price comes from the field data when it is set, for example from the data
                // extra. Otherwise it comes from the entry's mdmSpu sku.
                if (GoodsDetailActivity.this.data != null) {
                    tv_money.setText(GoodsDetailActivity.this.data.mdmSku.salePrice);
                } else {
                    tv_money.setText(comGoodsDetailsBean.getSpuCombDetail().get(0).getMdmSpu().mdmSku.salePrice);
                }

            }

            @Override
            public void onFail(HoneyResponseBean error) {
                hideLoading();
            }
        });
    }

}
