/*
 * Shows system messages in a paged list of 10 rows per request. Pull-to-refresh reloads page 1 and
 * load-more fetches the next page. onCreateView runs viewInit, dataInit and viewListenerInit in
 * that order, so the adapter exists before the first response arrives. current and total hold the
 * paging state shared by the listeners and the response callbacks. The rows are display-only, and
 * no click handling is set up.
 */
package com.dorritia.honeyVem.member.mine.ui.message;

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
import com.dorritia.honeyVem.member.databinding.FragmentMessageBinding;
import com.dorritia.honeyVem.member.mine.ui.message.adapter.SysMessageAdapter;
import com.dorritia.honeyVem.member.mine.ui.message.bean.MessageResultBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smile.sdk.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class SystemMessageFragment extends BaseFragment{
    private FragmentMessageBinding binding;
    private View rootView;
    private SysMessageAdapter adapter;
    /**
     * One-based number of the page last requested.
     */
    private int current = 1;
    /**
     * Total message count taken from the last non-empty response.
     */
    private int total = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message,container,false);
        binding = DataBindingUtil.bind(rootView);
        viewInit();
        dataInit();
        viewListenerInit();
        return rootView;
    }

    @Override
    protected void viewInit() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SysMessageAdapter(getActivity());
        binding.rvList.setAdapter(adapter);
    }

    @Override
    protected void dataInit() {
        showLoading();
        queryData();
    }

    @Override
    protected void viewListenerInit() {
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Undoes an earlier no-more-data state so load-more can fire again.
                binding.refreshLayout.getRefreshFooter().setNoMoreData(false);
                current = 1;
                queryData();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With 10 rows per page and total 15, page 1 allows page 2 (10 < 15), but page 2
                // stops there (20 < 15 is false).
                if(current * 10 < total){
                    current++;
                    showLoading();
                    queryData();
                }else{
                    binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                    // No request is sent on this path, so the load-more animation is closed here.
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void queryData(){
        Map<String, String> map = new HashMap<>();
        map.put("current",current+"");
        map.put("size","10");
        // bizType "sys" selects system messages from the same endpoint that the reply list uses.
        map.put("bizType","sys");
        HoneyNetUtils.post(HoneyUrl.QUERY_MESSAGE_LIST, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                MessageResultBean bean = JSON.parseObject(s,MessageResultBean.class);
                if(bean != null && bean.getRecords() != null && bean.getRecords().size() >0){
                    total = Integer.parseInt(bean.getTotal());
                    // A page-1 response replaces the list and later pages are appended;
                    // addDataList notifies the view.
                    if(current == 1){
                        adapter.clear();
                    }
                    adapter.addDataList(bean.getRecords());
                }else{
                    // An empty page makes the footer show no more data. The existing rows stay unless it is the first page.
                    if(current == 1){
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                    binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoading();
                // Returns to the last page that loaded, so a retry requests the failed page again.
                if(current > 1){
                    current--;
                }
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                showShortToast(bean.getReturnMessage());
            }
        });
    }
}
