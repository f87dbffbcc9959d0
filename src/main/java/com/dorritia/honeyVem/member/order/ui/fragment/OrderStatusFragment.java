/*
 * Shows one tab of the member's order list as a paged, pull-to-refresh RecyclerView whose tab
 * index picks the server-side status filter. Every load goes through getOrderList, which posts the
 * page number and size to the order-list endpoint and flattens each returned order in buildData
 * into a header row, one row per item and a payment summary row for OrderAdapter. The fragment
 * also acts as the adapter's button and item listener: it fetches pickup codes, reorders, deletes
 * selected orders and opens detail and comment screens. Reloads are triggered by resume, pull
 * gestures, deletes and pay or login events, and each finished load posts an OrderEditEvent with
 * the row count and selection state.
 */
package com.dorritia.honeyVem.member.order.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyContext;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.base.HoneyResultEvent;
import com.dorritia.honeyVem.member.event.LoginEvent;
import com.dorritia.honeyVem.member.event.OrderEditEvent;
import com.dorritia.honeyVem.member.event.OrderRefreshEvent;
import com.dorritia.honeyVem.member.event.PayResultEvent;
import com.dorritia.honeyVem.member.goods.ParamGoogs;
import com.dorritia.honeyVem.member.order.OrderDetailsActivity;
import com.dorritia.honeyVem.member.order.comment.GoodsCommentActivity;
import com.dorritia.honeyVem.member.order.ui.adapter.OrderAdapter;
import com.dorritia.honeyVem.member.order.ui.bean.OrderBean;
import com.dorritia.honeyVem.member.order.ui.bean.OrderParseBean;
import com.dorritia.honeyVem.member.utils.DialogUtilKt;
import com.dorritia.honeyVem.member.widget.QHDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.smile.sdk.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderStatusFragment extends BaseFragment implements OnRefreshLoadMoreListener, OrderAdapter.OnBtnAndItemListener {

    /**
     * Tab index read from the "type" argument; 1, 2 and 3 select a status filter in
     * getOrderStatus, and any other value lists orders of every status.
     */
    private int mOrderType;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;

    private OrderAdapter mOrderAdapter;
    private LinearLayout tvNoData;

    /**
     * One-based number of the next page to request; it is reset to 1 before fresh loads and
     * advanced only after a full page arrives.
     */
    private int mPage = 1;

    /**
     * Created lazily on first use and then reused, so one show is undone by one later hide, even
     * across different requests.
     */
    private Dialog loading;

    /**
     * Builds the arguments for a new instance; the "type" key is the one dataInit reads back into
     * mOrderType.
     */
    public Bundle getArgumentBundle(int mOrderType){
        Bundle bundle = new Bundle();
        bundle.putInt("type",mOrderType);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_status, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters: dataInit needs the RecyclerView found by viewInit, and
        // viewListenerInit needs the adapter created by dataInit.
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 with the loading dialog every time the fragment resumes, so returning
        // from detail, comment or payment screens shows fresh data.
        getOrderHttpList();
    }

    @Override
    protected void viewInit() {
        recyclerView = getView().findViewById(R.id.recyclerView);
        smartRefresh = getView().findViewById(R.id.smart_refresh);
        tvNoData = getView().findViewById(R.id.ll_no_data);
    }

    @Override
    protected void dataInit() {
        // Throws if the fragment was created without arguments, so instances need the bundle from
        // getArgumentBundle.
        mOrderType = getArguments().getInt("type");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mOrderAdapter = new OrderAdapter(getActivity(), mOrderType);
        recyclerView.setAdapter(mOrderAdapter);
    }

    @Override
    protected void viewListenerInit() {
        smartRefresh.setOnRefreshLoadMoreListener(this);
        mOrderAdapter.setOnBtnAndItemListener(this);
    }

    /**
     * Forwards the checkbox mode to the adapter and does nothing if the view has not been set up
     * yet; the getters below return false in that case.
     */
    public void changeCheck(boolean showCheck, boolean checkAll) {
        if (mOrderAdapter != null) {
            mOrderAdapter.changeCheck(showCheck, checkAll);
        }
    }

    public boolean ismShowCheck() {
        return mOrderAdapter != null && mOrderAdapter.ismShowCheck();
    }

    public boolean ismCheckAll() {
        return mOrderAdapter != null && mOrderAdapter.ismCheckAll();
    }

    /**
     * Counts adapter rows, which include header and summary rows, so any loaded order makes this
     * true.
     */
    public boolean isDataCount() {
        return mOrderAdapter != null && mOrderAdapter.getItemCount() > 0;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getOrderList(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPage = 1;
        getOrderList(false);
    }

    public void getOrderHttpList(){
        mPage = 1;
        getOrderList(true);
    }

    public void onRefresh() {
        mPage = 1;
        getOrderList(false);
    }

    /**
     * Shared loader for all reload paths; showDialog is true for resume and delete reloads and
     * false for pull gestures and event-driven refreshes.
     */
    private void getOrderList(final boolean showDialog) {
        // Without a token nothing is requested, and since this check comes first, the refresh and
        // load-more indicators are not finished on this path.
        if (TextUtils.isEmpty(HoneyContext.getInstance().getToken())) {
            return;
        }
        if (showDialog) {
            showLoadingDialog();
        }
        // The pull indicators are stopped as soon as the request is sent rather than when the
        // response arrives.
        smartRefresh.finishLoadMore();
        smartRefresh.finishRefresh();
        Map<String, String> map = new HashMap<>();
        String orderStatus = getOrderStatus();
        // A null status, from any tab other than 1 to 3, leaves the filter out so the server
        // returns orders of every status.
        if (!TextUtils.isEmpty(orderStatus)) {
            map.put("orderStatus", orderStatus);
        }
        map.put("current", String.valueOf(mPage));
        // The page size of 10 matches the threshold in onSuccess that decides whether another page
        // may exist.
        map.put("size", String.valueOf(10));
        HoneyNetUtils.post(HoneyUrl.ORDER_LIST, map, new HoneyCallBack() {
            @Override
            public void onFail(HoneyResponseBean bean) {
                try {
                    // Failures only dismiss the dialog; the list, page number and load-more state
                    // are left as they were.
                    hideLoadingDialog();
                } catch (Exception e) {

                }
            }

            @Override
            public void onSuccess(String data) {
                // Any exception while parsing or updating the views is logged and shown to the
                // user, and the list keeps its previous contents.
                try {
                    hideLoadingDialog();
                    OrderParseBean parseBean = JSON.parseObject(data, OrderParseBean.class);
                    // A page of exactly 10 or more records enables load-more; for example, 10
                    // records on page 1 move mPage to 2, and a following page of 4 records
                    // disables load-more and leaves mPage at 2.
                    boolean needLoadMore = parseBean != null && parseBean.records != null && parseBean.records.size() >= 10;
                    smartRefresh.setEnableLoadMore(needLoadMore);
                    List<OrderBean> bean = buildData(parseBean);
                    // mPage is read before it is advanced, so the flag is true only when the
                    // response being applied is for page 1.
                    mOrderAdapter.notifyDataChanged(mPage == 1, bean);
                    if (needLoadMore) {
                        mPage++;
                    }
                    // The empty-state view follows the adapter's total row count after this page
                    // is applied, not the size of this response.
                    tvNoData.setVisibility(mOrderAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    // Lets other screens track this tab's row count and checkbox state after every
                    // successful load.
                    eventBus.post(new OrderEditEvent(mOrderType,mOrderAdapter.getItemCount(), ismShowCheck(), ismCheckAll()));
                }catch (Exception ex){
                    ex.printStackTrace();
                    showShortToast("订单加载失败");
                }

            }
        });
    }

    /**
     * Flattens orders into adapter rows in a fixed order: header (TYPE_ITEM 0), one row per order
     * item, one row per combined item (both TYPE_ITEM 1), then a payment row (TYPE_ITEM 2). An
     * order with two items and one combined item gives five rows. Returns null when nothing was
     * parsed.
     */
    private List<OrderBean> buildData(OrderParseBean parseBean){
        if (parseBean == null) {
            return null;
        }
        List<OrderBean> result = new ArrayList<>();
        for (OrderParseBean.RecordsBean record : parseBean.records) {
            // order header row
            OrderBean item = new OrderBean();
            item.TYPE_ITEM = 0;
            item.orderNo = record.orderNo;
            item.paymentTime = record.paymentTime;
            item.payStatus = record.payStatus;
            item.orderStatus = record.orderStatus;
            item.payExpiredDate = record.payExpiredDate;
            item.createDate = record.createDate;
            // Every row of an order carries the order id in maxID, so buttons on any row can act
            // on the whole order.
            item.maxID = record.id;
            item.commentStatus = record.commentStatus;
            item.needCommnet = record.needCommnet;
            item.lockDate = record.lockDate;
            item.locked = record.locked;
            item.orderType = record.orderType;
            result.add(item);
            if (record.orderItemDtoList != null && record.orderItemDtoList.size() > 0) {
                for (OrderParseBean.RecordsBean.OrderItemDtoListBean dtoListBean : record.orderItemDtoList) {
                    OrderBean itemDetail = new OrderBean();
                    itemDetail.TYPE_ITEM = 1;
                    itemDetail.mainImgUrl = dtoListBean.mainImgUrl;
                    itemDetail.skuName = dtoListBean.skuName;
                    itemDetail.spuName = dtoListBean.spuName;
                    itemDetail.skuCount = dtoListBean.skuCount;
                    itemDetail.itemType = dtoListBean.itemType;
                    itemDetail.spuType = dtoListBean.spuType;
                    itemDetail.price = dtoListBean.price;
                    itemDetail.orderStatus = record.orderStatus;
                    itemDetail.smID = dtoListBean.id;
                    itemDetail.maxID = record.id;
                    itemDetail.status = dtoListBean.status;
                    itemDetail.index = dtoListBean.index;
                    itemDetail.orderType = record.orderType;
                    // The spec map is a JSON object whose key and value are joined with no
                    // separator and ended by a comma, and the last comma is dropped;
                    // {"color":"red","size":"L"} becomes "colorred,sizeL" in the map's iteration
                    // order, appended to param1.
                    if (!TextUtils.isEmpty(dtoListBean.specAttrMap)) {
                        try{
                            Map map = JSON.parseObject(dtoListBean.specAttrMap);
                            if (null != map) {
                                StringBuilder sb = new StringBuilder();
                                Iterator<Object> keyIt = map.keySet().iterator();
                                while (keyIt.hasNext()) {
                                    Object key = keyIt.next();
                                    sb.append(key + "" + map.get(key) + ",");
                                }
                                String string = sb.toString();
                                // A string of one character or less has no trailing comma to cut,
                                // so it is appended whole.
                                if(string.length() > 1)
                                    itemDetail.param1 += string.substring(0, string.length() - 1);
                                else
                                    itemDetail.param1 += string;
                            }
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    } else {
                        // The class name is used only when there is no spec map and param1 is
                        // still empty.
                        if(TextUtils.isEmpty(itemDetail.param1) && !TextUtils.isEmpty(dtoListBean.showClassName)){
                            itemDetail.param1 = dtoListBean.showClassName;
                        }
                    }
                    // param1 holds a JSON object whose comSpecNames are each followed by a comma
                    // and placed before the spec text; names ["A","B"] with "colorred" give
                    // "A,B,colorred".
                    if (!dtoListBean.param1.isEmpty()) {
                        try {
                            ParamGoogs paramGoogs = JSON.parseObject(dtoListBean.param1, ParamGoogs.class);
                            StringBuilder paramStr = new StringBuilder("");
                            if (paramGoogs != null && paramGoogs.comSpecNames != null) {
                                for (String comSpecName : paramGoogs.comSpecNames) {
                                    paramStr.append(comSpecName);
                                    paramStr.append(",");
                                }
                            }
                            // Parse failures here and in the spec block above are printed and
                            // skipped, so the row is still added with whatever text was built.
                            itemDetail.param1 = paramStr +itemDetail.param1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    result.add(itemDetail);
                }
            }
            if (null != record.combineItemDtoList && record.combineItemDtoList.size() > 0) {
                // Combined items reuse the item bean but take the image from smallImgUrl, show
                // spuName as the sku name and, unlike order items, copy neither spuName nor
                // orderType.
                for (OrderParseBean.RecordsBean.OrderItemDtoListBean dtoListBean : record.combineItemDtoList) {
                    OrderBean itemDetail = new OrderBean();
                    itemDetail.TYPE_ITEM = 1;
                    itemDetail.mainImgUrl = dtoListBean.smallImgUrl;
                    itemDetail.skuName = dtoListBean.spuName;
                    itemDetail.skuCount = dtoListBean.skuCount;
                    itemDetail.itemType = dtoListBean.itemType;
                    itemDetail.spuType = dtoListBean.spuType;
                    itemDetail.price = dtoListBean.price;
                    itemDetail.orderStatus = record.orderStatus;
                    itemDetail.smID = dtoListBean.id;
                    itemDetail.maxID = record.id;
                    itemDetail.status = dtoListBean.status;
                    itemDetail.index = dtoListBean.index;

                    // The spec text for a combined item comes from the first entry of its inner
                    // item list.
                    if (!TextUtils.isEmpty(dtoListBean.itemDtoList.get(0).specAttrMap)) {
                        try{
                            Map map = JSON.parseObject(dtoListBean.itemDtoList.get(0).specAttrMap);
                            if (null != map) {
                                StringBuilder sb = new StringBuilder();
                                Iterator<Object> keyIt = map.keySet().iterator();
                                while (keyIt.hasNext()) {
                                    Object key = keyIt.next();
                                    sb.append(key + "" + map.get(key) + ",");
                                }
                                String string = sb.toString();
                                // Unlike the order-item branch there is no length check, so the
                                // last character is always cut.
                                itemDetail.param1 += string.substring(0, string.length() - 1);
                            }
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    if (!dtoListBean.param1.isEmpty()) {
                        try {
                            ParamGoogs paramGoogs = JSON.parseObject(dtoListBean.param1, ParamGoogs.class);
                            StringBuilder paramStr = new StringBuilder("");
                            for (String comSpecName : paramGoogs.comSpecNames) {
                                paramStr.append(comSpecName);
                                paramStr.append(",");
                            }
                            itemDetail.param1 = paramStr +itemDetail.param1;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    result.add(itemDetail);
                }
            }
            // payment summary row
            OrderBean itemPay = new OrderBean();
            itemPay.TYPE_ITEM = 2;
            itemPay.couponName = record.couponName;
            itemPay.deductAmount = record.deductAmount;
            itemPay.remark = record.remark;
            itemPay.scoreAmount = record.scoreAmount;
            itemPay.accPayAmount = record.accPayAmount;
            itemPay.payStatus = record.payStatus;
            itemPay.orderStatus = record.orderStatus;
            itemPay.maxID = record.id;
            itemPay.buyerId = record.buyerId;
            itemPay.orderNo = record.orderNo;
            itemPay.outTradeNo = record.outTradeNo;
            itemPay.useScore = record.useScore;
            itemPay.orderChannelNo = record.orderChannelNo;
            itemPay.orderChannelDetail = record.orderChannelDetail;
            itemPay.bagsAmount = record.bagsAmount;
            itemPay.obtainScore = record.obtainScore;
            itemPay.bagsCount = record.bagsCount;
            itemPay.payType = record.payType;
            itemPay.paymentTime = record.paymentTime;
            itemPay.payExpiredDate = record.payExpiredDate;
            itemPay.commentStatus = record.commentStatus;
            itemPay.needCommnet = record.needCommnet;
            itemPay.couponMemberName = record.couponMemberName;
            itemPay.deductMemberAmount = record.deductMemberAmount;
            itemPay.orderItemDtoList = record.orderItemDtoList;
            itemPay.combineItemDtoList = record.combineItemDtoList;
            itemPay.orderType = record.orderType;
            itemPay.welfareDiscountAmount = record.welfareDiscountAmount;
            result.add(itemPay);
        }
        return result;
    }

    /**
     * Maps the tab index to the server's status filter: 1 to PENDING, 2 to WAIT_DELIVERY, 3 to
     * FINISHED; anything else gives null.
     */
    private String getOrderStatus() {
        String result = null;
        if (mOrderType == 1) {
            result = "PENDING";
        } else if (mOrderType == 2) {
            result = "WAIT_DELIVERY";
        } else if (mOrderType == 3) {
            result = "FINISHED";
        }
        return result;
    }

    @Override
    public void onQH(String orderId, String smID, int type) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        if (-1 != type) {
            map.put("index", "" + type);
        }
        map.put("orderId", orderId);
        if (!TextUtils.isEmpty(smID)) {
            map.put("orderItemId", smID);
        }
        HoneyNetUtils.post(HoneyUrl.QUERY_PWNO, map, new HoneyCallBack() {
            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoadingDialog();
                // A null failure bean gives an empty toast message.
                showShortToast(null==bean?"":bean.getReturnMessage());
            }

            @Override
            public void onSuccess(String data) {
                hideLoadingDialog();
                // The response body is passed as is to the dialog, and an empty body shows
                // nothing.
                if (!TextUtils.isEmpty(data)) {
                    new QHDialog(getActivity()).showQhCode(data);
                }
            }
        });
    }

    @Override
    public void onComm(OrderBean orderId) {
        Intent intent = new Intent(getActivity(), GoodsCommentActivity.class);
        intent.putExtra("orderId", orderId.maxID);
        startActivity(intent);
    }

    @Override
    public void onOrder(String orderId) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        // Asks the server to place the same order again; the list is not reloaded here but through
        // the OrderRefreshEvent posted on success.
        HoneyNetUtils.post(HoneyUrl.ORDER_AGAIN, map, new HoneyCallBack() {
            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoadingDialog();
                showShortToast(null==bean?"":bean.getReturnMessage());
            }

            @Override
            public void onSuccess(String data) {
                hideLoadingDialog();
                showShortToast("再来一单成功");
                // Posted on the default bus with argument 0 so other screens showing orders can
                // refresh.
                EventBus.getDefault().post(new OrderRefreshEvent(0));
            }
        });
    }

    @Override
    public void onJump(String orderId, String type) {
        // Both the order id and the type string are needed to open the detail screen.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(type)) {
            return;
        }

        Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onRefresh(String cId) {
        onRefresh();
    }

    /**
     * Deletes the orders checked in the adapter, whose ids come back as one string; with no rows
     * nothing happens, and with no selection the user is asked to pick orders.
     */
    public void delOrder() {
        if (mOrderAdapter != null && mOrderAdapter.getItemCount() != 0) {
            String selectId = mOrderAdapter.getOrderIds();
            if (TextUtils.isEmpty(selectId)) {
                showShortToast("请选择需要删除的订单");
                return;
            }
            showLoadingDialog();
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("orderIds", selectId);
            HoneyNetUtils.post(HoneyUrl.ORDER_DEL, paramMap, new HoneyCallBack() {
                @Override
                public void onFail(HoneyResponseBean bean) {
                    hideLoadingDialog();
                    showShortToast(null==bean?"":bean.getReturnMessage());
                }

                @Override
                public void onSuccess(String data) {
                    // The reload's callback dismisses the same dialog shown above, since
                    // showLoadingDialog reuses one instance.
                    mPage = 1;
                    getOrderList(true);
                    showShortToast("订单删除成功");
                }
            });
        }
    }

    public String getSelectIds(){
        // Unlike the other adapter getters this has no null check, so it needs the view to have
        // been set up.
        return mOrderAdapter.getOrderIds();
    }

    /**
     * Runs on the main thread; of the result events it receives, only payment results and logins
     * reload page 1, without the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderRefreshEvent(HoneyResultEvent messageEvent) {
        if(messageEvent instanceof PayResultEvent || messageEvent instanceof LoginEvent) {
            onRefresh();
        }
    }

    /**
     * Safe to call before any dialog exists; with no dialog it does nothing.
     */
    private void hideLoadingDialog() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    private void showLoadingDialog() {
        // The dialog is bound to the activity present on first use and kept for the fragment's
        // lifetime.
        if (loading == null) {
            loading = DialogUtilKt.showLoadingDialog(getActivity());
        }
        loading.show();
    }

}
