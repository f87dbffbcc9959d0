/*
 * Shows the user's reply messages as a paged list, fetched 10 rows at a time from the message-list
 * endpoint. onCreateView binds the layout, then viewInit attaches the adapter, dataInit loads page
 * 1 and viewListenerInit wires pull-to-refresh and load-more. That order means the adapter exists
 * before any queryData callback runs. The fields current and total carry the paging state between
 * the listeners and the response callbacks. Tapping a row first asks the server to mark it read;
 * only after that succeeds is the row updated, a ReplyEvent posted and the linked detail screen
 * opened.
 */
package com.dorritia.honeyVem.member.mine.ui.message;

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
import com.dorritia.honeyVem.member.databinding.FragmentMessageBinding;
import com.dorritia.honeyVem.member.goods.GoodsDetailActivity;
import com.dorritia.honeyVem.member.goods.GoodsListBean;
import com.dorritia.honeyVem.member.home.ui.KeepHealthDetailActivity;
import com.dorritia.honeyVem.member.mine.ui.message.adapter.ReplyMessageAdapter;
import com.dorritia.honeyVem.member.mine.ui.message.bean.MessageBean;
import com.dorritia.honeyVem.member.mine.ui.message.bean.MessageResultBean;
import com.dorritia.honeyVem.member.mine.ui.message.event.ReplyEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.smile.sdk.BaseFragment;

import java.util.HashMap;
import java.util.Map;

public class ReplyMessageFragment extends BaseFragment implements ReplyMessageAdapter.OnItemClickListener{

    private FragmentMessageBinding binding;
    private View rootView;
    private ReplyMessageAdapter adapter;
    /**
     * One-based number of the page last requested; a failed load-more moves it back one.
     */
    private int current = 1;
    /**
     * Count of all reply messages as reported by the server, used to decide whether another page
     * exists.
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
        adapter = new ReplyMessageAdapter(getActivity(),this);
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
                // Clears an earlier end-of-list state so load-more can fire again after the
                // refresh.
                binding.refreshLayout.getRefreshFooter().setNoMoreData(false);
                current = 1;
                queryData();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pages hold 10 rows, so more exist while current*10 is below total. With total
                // 25, page 2 gives 20 < 25 and page 3 is fetched; page 3 gives 30 and stops.
                if(current * 10 < total){
                    current++;
                    showLoading();
                    queryData();
                }else{
                    // No request is sent on this path, so no callback would end the load-more
                    // gesture; it is ended here.
                    binding.refreshLayout.getRefreshFooter().setNoMoreData(true);
                    binding.refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Requests page current of the messages with bizType "reply"; both callbacks end the refresh
     * and load-more animations.
     */
    private void queryData(){
        Map<String, String> map = new HashMap<>();
        map.put("current",current+"");
        map.put("size","10");
        map.put("bizType","reply");
        HoneyNetUtils.post(HoneyUrl.QUERY_MESSAGE_LIST, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String s) {
                hideLoading();
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                MessageResultBean bean = JSON.parseObject(s,MessageResultBean.class);
                if(bean != null && bean.getRecords() != null && bean.getRecords().size() >0){
                    // total arrives as a string and is updated from every non-empty page.
                    total = Integer.parseInt(bean.getTotal());
                    // Page 1 comes from the first load or a refresh, so the old rows are dropped
                    // before the new ones are appended; later pages only append. addDataList
                    // notifies the view.
                    if(current == 1){
                        adapter.clear();
                    }
                    adapter.addDataList(bean.getRecords());
                }else{
                    // An empty page or a null body marks the end of the data. The rows already
                    // shown stay unless it is the first page.
                    if(current == 1){
                        // clear does not notify the list by itself, so the view is redrawn here.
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
                // Steps back so the next load-more asks for the same page again; page 1 stays at
                // 1.
                if(current > 1){
                    current--;
                }
                showShortToast(bean.getReturnMessage());
            }
        });
    }

    /**
     * Marks one message read on the server, then shows that locally and opens what the message
     * points to. Nothing happens when the request fails.
     */
    private void setReadById(int position,MessageBean bean){
        Map<String,String> map = new HashMap<>();
        map.put("id",bean.getId());
        HoneyNetUtils.post(HoneyUrl.SET_SYSMESSAGE_READ_BY_ID, map, new HoneyCallBack() {
            @Override
            public void onSuccess(String s) {
                adapter.updateReadStatus(position);
                // Lets other subscribers on the shared event bus react to the changed read state.
                eventBus.post(new ReplyEvent());
                // objectType picks the target. "health_knowledge" opens the article by objectId,
                // "product" opens the goods detail, and any other type only marks the row read.
                if("health_knowledge".equals(bean.getObjectType())){
                    Intent intent = new Intent(getActivity(), KeepHealthDetailActivity.class);
                    intent.putExtra("id",bean.getObjectId());
                    startActivity(intent);
                }else if("product".equals(bean.getObjectType())){
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    // The goods screen takes a list item bean; only its id is filled in here.
                    GoodsListBean.ListItemBean goodsBean = new GoodsListBean.ListItemBean();
                    goodsBean.id = bean.getObjectId();
                    intent.putExtra("data",goodsBean);
                    // objectParam "1" sets iszh to true; any other value, including null, sets it
                    // to false.
                    if("1".equals(bean.getObjectParam())){
                         intent.putExtra("iszh",true);
                    }else{
                        intent.putExtra("iszh",false);
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(HoneyResponseBean bean) {

            }
        });
    }

    /**
     * Called by the adapter with the position the row had when it was bound.
     */
    @Override
    public void onItemClick(int position, MessageBean bean) {
        setReadById(position,bean);
    }
}
