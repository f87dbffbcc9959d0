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
import com.dorritia.honeyVem.member.mine.ui.message.adapter.OrderMessageAdapter;
import com.dorritia.honeyVem.member.mine.ui.message.bean.MessageResultBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smile.sdk.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class OrderMessageFragment extends BaseFragment {

    private FragmentMessageBinding binding;
    private View rootView;
    private OrderMessageAdapter adapter;

    private int current = 1;
    private int total = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message, container, false);
        binding = DataBindingUtil.bind(rootView);

        //初始化
        viewInit();
        //数据初始化
        dataInit();
        //控件监听事件
        viewListenerInit();

        return rootView;
    }


    @Override
    protected void viewInit() {
        binding.rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new OrderMessageAdapter(getActivity());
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
                binding.refreshLayout.getRefreshFooter().setNoMoreData(false);
                current = 1;
                queryData();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (current * 10 < total) {
                    current ++;
                    showLoading();
                    queryData();
                } else {
                    binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    // 查询消息列表
    private void queryData() {
        Map<String, String> params = new HashMap<>();
        params.put("current", current + "");
        params.put("size", "10");
        params.put("bizType", "order");
        HoneyNetUtils.post(HoneyUrl.QUERY_MESSAGE_LIST, params, new HoneyCallBack() {
            @Override
            public void onSuccess(String result) {
                hideLoading();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                MessageResultBean mb = JSON.parseObject(result, MessageResultBean.class);
                if (mb != null && mb.getRecords() != null && mb.getRecords().size() > 0) {
                    total = Integer.parseInt(mb.getTotal());
                    if (current == 1) {
                        adapter.clear();
                    }
                    adapter.addDataList(mb.getRecords());
                } else {
                    if (current == 1) {
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                    }
                    binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {
                hideLoading();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                if (current > 1) {
                    current --;
                }
                showShortToast(bean.getReturnMessage());
            }
        });
    }
}
