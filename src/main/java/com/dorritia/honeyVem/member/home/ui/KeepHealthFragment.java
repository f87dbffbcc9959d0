/*
 * Lists the health-knowledge articles of one class in pages of ten, with pull-to-refresh and
 * load-more, and opens KeepHealthDetailActivity for a tapped item. onCreateView inflates and binds
 * the layout, then runs viewInit, dataInit and viewListenerInit. dataInit reads classId from the
 * arguments and loads page 1. currentPage and total are shared by the listeners and by queryData's
 * callback: refresh and load-more set currentPage before calling queryData, success replaces or
 * appends adapter data, and failure rolls back a load-more page. The fragment is also the
 * adapter's item listener.
 */
package com.dorritia.honeyVem.member.home.ui;

import android.content.Intent;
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
import com.dorritia.honeyVem.member.databinding.FragmentHealthBinding;
import com.dorritia.honeyVem.member.home.adapter.HealthKnowledgeAdapter;
import com.dorritia.honeyVem.member.home.bean.HealthKnowledgeBean;
import com.dorritia.honeyVem.member.home.bean.HealthKnowledgeListBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smile.sdk.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 描  述：健康知识-列表
 */
public class KeepHealthFragment extends BaseFragment implements HealthKnowledgeAdapter.OnItemListener
{

    private FragmentHealthBinding binding;
    private View rootView;
    private String name;
    private String classId;

    private int total       = 0;
    /**
     * currentPage starts at 0 and is set to 1 in dataInit before the first request.
     */
    private int currentPage = 0;
    private HealthKnowledgeAdapter adapter = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_health, container, false);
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
        adapter = new HealthKnowledgeAdapter(getActivity(), this);
        binding.rvList.setAdapter(adapter);
    }

    @Override
    protected void dataInit()
    {
        Bundle bundle = getArguments();
        // getArguments must carry a bundle; classId is the filter sent with every list request.
        name = bundle.getString("name");
        classId = bundle.getString("classId");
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
                // Refresh clears any earlier no-more-data state so load-more works again after
                // reloading page 1.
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
                // With ten per page, currentPage = 1 and total = 15 gives 10 < 15, so page 2 is
                // fetched; then 20 < 15 fails and the footer shows no more data.
                if(currentPage * 10 < total)
                {
                    currentPage++;
                    // Load-more shows the loading dialog, while refresh relies on the header
                    // animation.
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
        params.put("classId", classId);
        HoneyNetUtils.post(HoneyUrl.QUERY_HEALTH_KNOWLEDGE_LIST, params, new HoneyCallBack()
        {
            @Override
            public void onSuccess(String returnObject)
            {
                hideLoading();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                HealthKnowledgeListBean listBean = JSON.parseObject(returnObject, HealthKnowledgeListBean.class);
                if (listBean != null)
                {
                    total = Integer.parseInt(listBean.getTotal());
                    // Page 1 clears the adapter so a refresh replaces the list instead of
                    // duplicating it.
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
                        // An empty page marks the end of data.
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
                // Undo the increment from load-more so retrying asks for the same page; page 1
                // stays put.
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

    @Override
    public void itemClick(HealthKnowledgeBean bean)
    {
        Intent intent = new Intent(getActivity(), KeepHealthDetailActivity.class);
        // The detail screen reads this id in its dataInit.
        intent.putExtra("id", bean.getId());
        startActivity(intent);

    }
}
