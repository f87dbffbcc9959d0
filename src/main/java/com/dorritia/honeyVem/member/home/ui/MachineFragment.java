/*
 * Lists equipment in pages of ten, filtered by type, city, address and the device location, and
 * hands a tapped item back through an event. onCreateView binds the layout, then runs viewInit,
 * dataInit and viewListenerInit; dataInit takes type and cityId from the arguments and loads page
 * 1. queryData is reached from the first load, pull-to-refresh, load-more and
 * onMachineRefreshEvent, an EventBus subscriber that changes the address or city filter and
 * restarts at page 1. currentPage and total are shared between these callers and the response
 * callback. itemClick posts a HomeRefreshEvent carrying the chosen MachineBean and finishes the
 * host activity.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.base.HoneyCallBack;
import com.dorritia.honeyVem.member.base.HoneyNetUtils;
import com.dorritia.honeyVem.member.base.HoneyUrl;
import com.dorritia.honeyVem.member.base.HoneyResponseBean;
import com.dorritia.honeyVem.member.databinding.FragmentMachineBinding;
import com.dorritia.honeyVem.member.event.HomeRefreshEvent;
import com.dorritia.honeyVem.member.event.MachineRefreshEvent;
import com.dorritia.honeyVem.member.home.adapter.MachineAdapter;
import com.dorritia.honeyVem.member.home.bean.MachineBean;
import com.dorritia.honeyVem.member.home.bean.MachineListBean;
import com.dorritia.honeyVem.member.utils.LocationUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smile.sdk.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描  述：设备
 */
public class MachineFragment extends BaseFragment implements MachineAdapter.OnItemListener
{

    private FragmentMachineBinding binding;
    private View rootView;
    private String type;

    private int total = 0;
    private int currentPage = 0;
    private MachineAdapter adapter;
    /**
     * cityId is replaced from the arguments in dataInit and later by events; address starts empty
     * and changes only through an "address" event.
     */
    private String cityId   = "";//城市id
    private String address  = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_machine, container, false);
        binding = DataBindingUtil.bind(rootView);
        viewInit();
        dataInit();
        viewListenerInit();
        return rootView;
    }

    @Override
    protected void viewInit()
    {
        binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MachineAdapter(getActivity(), this);
        binding.rvList.setAdapter(adapter);
    }

    @Override
    protected void dataInit()
    {
        Bundle bundle = getArguments();
        // getArguments must carry a bundle with type and cityId; both go into every request.
        type = bundle.getString("type");
        cityId = bundle.getString("cityId");
        currentPage = 1;
        showLoading();
        queryData();
    }

    @Override
    protected void viewListenerInit()
    {
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Refresh clears an earlier no-more-data state so load-more can continue after
                // page 1 reloads.
                binding.refreshLayout.getRefreshFooter().setNoMoreData(false);
                currentPage = 1;
                queryData();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout)
            {
                // With ten per page, currentPage = 2 and total = 30 gives 20 < 30, so page 3 is
                // fetched; then 30 < 30 fails and paging ends.
                if(currentPage * 10 < total)
                {
                    currentPage++;
                    showLoading();
                    queryData();
                }
                else
                {
                    binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 获取列表
     */
    private void queryData()
    {
        Map<String, String> params = new HashMap<>();
        params.put("current", "" + currentPage);
        params.put("size", "10");
        params.put("cityId", cityId);
        params.put("type", type);
        params.put("address", address);
        // Longitude and latitude come from LocationUtils on every request and are turned into
        // strings by appending "".
        params.put("lng", LocationUtils.longitude(getActivity()) + "");
        params.put("lat", LocationUtils.latitude(getActivity()) + "");
        HoneyNetUtils.post(HoneyUrl.SEARCH_EQUIPMENT, params, new HoneyCallBack()
        {
            @Override
            public void onSuccess(String returnObject)
            {
                hideLoading();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                MachineListBean listBean = JSON.parseObject(returnObject, MachineListBean.class);
                if (listBean != null)
                {
                    total = Integer.parseInt(listBean.getTotal());
                    // Page 1 clears the adapter, which covers first load, refresh and an
                    // event-driven filter change.
                    if (currentPage == 1)
                    {
                        adapter.clearDataList();
                    }
                    if (listBean.getRecords()!= null && listBean.getRecords().size() > 0)
                    {
                        adapter.addDataList(listBean.getRecords());
                    }
                    else
                    {
                        binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                    }
                }
                else
                {
                    binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                }
            }

            @Override
            public void onFail(HoneyResponseBean honeyResponseBean)
            {
                hideLoading();
                // Load-more already incremented currentPage, so stepping back lets a retry fetch
                // the same page.
                if(currentPage > 1)
                {
                    currentPage--;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showShortToast(honeyResponseBean.getReturnMessage());
            }
        });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the loading dialog and list can be
     * updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMachineRefreshEvent(MachineRefreshEvent event)
    {
        // Action "address" sets the address filter; any other action is taken as a new city id.
        // Either way the object is turned into a string with String.valueOf.
        if ("address".equals(event.getAction()))
        {
            address = String.valueOf(event.getObject());
        }
        else
        {
            cityId = String.valueOf(event.getObject());
        }
        showLoading();
        // Resetting to page 1 makes the next success clear the old results before adding the
        // filtered ones.
        currentPage = 1;
        queryData();
    }

    @Override
    public void itemClick(MachineBean bean)
    {
        HomeRefreshEvent event = new HomeRefreshEvent();
        event.setSuccess(true);
        event.setObject(bean);
        // The event carries the tapped bean with success set to true, and the activity hosting
        // this fragment is then closed.
        eventBus.post(event);
        getActivity().finish();
    }
}
