/*
 * Shows a paged list of nearby pickup machines for one order, with each machine followed by rows
 * for its products. onCreate wires the views, and dataInit reads the order id, installs the
 * adapter and sends the first request. Pull-to-refresh resets mPage to 1, while load-more reuses
 * whatever mPage the last success left. Each response is flattened by buildData into machine rows
 * (TYPE_ITEM 0) and product rows (TYPE_ITEM 1) and handed to the adapter with a first-page flag.
 * mPage advances only after a full page of 3 records arrives.
 */
package com.dorritia.honeyVem.member.order;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.order.ui.adapter.DrinkMachineAdapter;
import com.dorritia.honeyVem.member.order.ui.bean.DrinkMBean;
import com.dorritia.honeyVem.member.order.ui.bean.DrinkMachineBean;
import com.dorritia.honeyVem.member.utils.LocationUtils;
import com.dorritia.honeyVem.member.utils.UIUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.smile.sdk.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrinkMachineActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    private View mBack;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefresh;
    private String mOrderId;
    private DrinkMachineAdapter machineAdapter;
    /**
     * 1-based page number sent as "current"; changed only by onRefresh (reset) and onSuccess
     * (advance).
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_machine);
        //沉浸式
        UIUtils.setBarTranslucent(this);
        // viewInit must run first, because dataInit uses recyclerView and viewListenerInit uses
        // mBack and smartRefresh.
        viewInit();
        dataInit();
        viewListenerInit();
    }

    @Override
    protected void viewInit() {
        mBack = (View) findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("附近售饮机");
        recyclerView = findViewById(R.id.recyclerView);
        smartRefresh = findViewById(R.id.smartRefresh);
    }

    @Override
    protected void dataInit() {
        // Sent as "orderId" with every page request; it is null if the intent carries no such
        // extra.
        mOrderId = getIntent().getStringExtra("orderId");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        machineAdapter = new DrinkMachineAdapter(this);
        recyclerView.setAdapter(machineAdapter);
        recyclerView.setNestedScrollingEnabled(false);

        // The first request goes out with mPage 1, so the adapter receives the first-page flag.
        getDrinkMachineList();
    }

    @Override
    protected void viewListenerInit() {
        mBack.setOnClickListener(this);
        smartRefresh.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resetting to page 1 makes onSuccess pass true for the first-page flag.
        mPage = 1;
        getDrinkMachineList();
        // The indicator is closed right after the request is sent, not when the response arrives.
        smartRefresh.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the page that the last successful full page advanced mPage to; after a short
        // page load-more is already disabled.
        getDrinkMachineList();
        smartRefresh.finishLoadMore();
    }

    private void getDrinkMachineList() {
        Map<String, String> params = new HashMap<>();
        params.put("current", String.valueOf(mPage));
        // Page size 3 must match the ">= 3" check in onSuccess that decides whether another page
        // may exist.
        params.put("size", "3");
        params.put("orderId", mOrderId);
        // Concatenating with "" turns the coordinate into its string form.
        params.put("lng", "" + LocationUtils.longitude(this));
        params.put("lat", "" + LocationUtils.latitude(this));
        showLoading();
        HoneyNetUtils.post(HoneyUrl.PICKUP_EQUIPMENT_NEARBY, params, new HoneyCallBack() {
            @Override
            public void onFail(HoneyResponseBean error) {
                // On failure the page number, list and load-more state are left unchanged, so the
                // same page can be asked for again.
                hideLoading();
            }

            @Override
            public void onSuccess(String json) {
                hideLoading();
                try {
                    DrinkMachineBean drinkMachineBean = JSON.parseObject(json, DrinkMachineBean.class);
                    // A full page means more may follow. For example, 3 records enable load-more
                    // and move mPage from 1 to 2, while 2 records disable it and leave mPage as
                    // is. A final page of exactly 3 leads to one more request that returns no
                    // records, and load-more is then switched off.
                    boolean hasNextPage = drinkMachineBean != null && drinkMachineBean.records != null && drinkMachineBean.records.size() >= 3;
                    smartRefresh.setEnableLoadMore(hasNextPage);
                    List<DrinkMBean> data = buildData(drinkMachineBean);
                    // The flag is true only for page 1. data is null when the response had no
                    // records.
                    machineAdapter.notifyDataChanged(mPage == 1, data);
                    if (hasNextPage) {
                        mPage++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns null rather than an empty list when there are no records. For example, machines A (2
     * products) and B (none) give 4 rows: A, its 2 products, then B.
     */
    private List<DrinkMBean> buildData(DrinkMachineBean bean) {
        if (bean == null || bean.records == null || bean.records.size() == 0) {
            return null;
        }
        List<DrinkMBean> data = new ArrayList<>();
        for (DrinkMachineBean.RecordBean record : bean.records) {
            DrinkMBean drinkMBean = new DrinkMBean();
            // machine row
            drinkMBean.TYPE_ITEM = 0;
            drinkMBean.id = record.id;
            drinkMBean.name = record.name;
            drinkMBean.sn = record.sn;
            drinkMBean.type = record.type;
            drinkMBean.typeName = record.typeName;
            drinkMBean.districtId = record.districtId;
            drinkMBean.districtName = record.districtName;
            drinkMBean.address = record.address;
            drinkMBean.lat = record.lat;
            drinkMBean.lng = record.lng;
            drinkMBean.skuCount = record.skuCount;
            drinkMBean.surplusStock = record.surplusStock;
            drinkMBean.distance = record.distance;
            data.add(drinkMBean);

            // A machine with no products contributes only its own row.
            if (record.pickupSkuList != null && record.pickupSkuList.size() > 0) {
                for (DrinkMachineBean.RecordBean.PickupSkuBean pickupSkuBean : record.pickupSkuList) {
                    DrinkMBean child = new DrinkMBean();
                    // product row of the machine above
                    child.TYPE_ITEM = 1;
                    child.spuId = pickupSkuBean.spuId;
                    child.spuFullName = pickupSkuBean.spuFullName;
                    child.spuType = pickupSkuBean.spuType;
                    child.skuId = pickupSkuBean.skuId;
                    child.skuFullName = pickupSkuBean.skuFullName;
                    child.skuSalePrice = pickupSkuBean.skuSalePrice;
                    child.skuAttr = pickupSkuBean.skuAttr;
                    child.mainImgUrl = pickupSkuBean.mainImgUrl;
                    child.itemType = pickupSkuBean.itemType;
                    child.bagsCount = pickupSkuBean.bagsCount;
                    child.surplusStock = pickupSkuBean.surplusStock;
                    child.skuCount = pickupSkuBean.skuCount;
                    // Label names are joined with ", ", so labels "a" and "b" become "a, b";
                    // labelNames stays unset when there are no labels.
                    if (pickupSkuBean.labels != null && pickupSkuBean.labels.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (DrinkMachineBean.RecordBean.PickupSkuBean.LabelBean labelBean : pickupSkuBean.labels) {
                            if (sb.length() > 0) {
                                sb.append(", ");
                            }
                            sb.append(labelBean.labelName);
                        }
                        child.labelNames = sb.toString();
                    }
                    data.add(child);
                }
            }
        }
        return data;
    }

}
