/*
 * Shows the user's welfare cards as a paged list under two tabs, available and unavailable. Tab
 * clicks, pull-to-refresh and load-more each set pageIndex and then call refreshData, which
 * fetches that page through getMyWelfare. The results go into dataList, the list the adapter was
 * built with. Page 1 replaces the list and later pages append to it, while a failed later page
 * rolls pageIndex back. An empty result swaps the list for the empty view.
 */
package com.dorritia.honeyVem.member.mine.ui.bridgeCard

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.MineTagHelper
import com.dorritia.honeyVem.member.mine.ui.adapter.BridgeCardAdapter
import com.dorritia.honeyVem.member.mine.ui.bean.WelfareItemBean
import com.dorritia.honeyVem.member.mine.ui.bean.WelfareListBean
import com.dorritia.honeyVem.member.utils.getMyWelfare
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.utils.toConsumptionList
import com.dorritia.honeyVem.member.utils.startGoodsDetail2
import kotlinx.android.synthetic.main.activity_bridge_card.*

/**
 * 我的福利卡
 */
class BridgeCardActivity : BaseActivityNew() {

    // One-based page to request next; every path that calls refreshData sets it first.
    private var pageIndex = 1

    //当前选择的状态
    private var currentIndex = 0 //可用 不可用
    // Given to the adapter at construction and only changed in place afterwards (clear/addAll), so
    // notifyDataSetChanged sees the new rows.
    private var dataList: MutableList<WelfareItemBean> = mutableListOf()

    override fun getLayoutId(): Int {
        return R.layout.activity_bridge_card
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("我的福利卡")
        val tagBeans = listOf("可用", "不可用")

        ll_bridge_card_tabs.let {
            MineTagHelper(it, this, tagBeans, View.OnClickListener { view ->
                currentIndex = tagBeans.indexOf(view.tag)
                pageIndex = 1
                showLoading()
                refreshData()
            })
        }
        //列表
        rv_bridge_card_list.layoutManager = LinearLayoutManager(this@BridgeCardActivity)
        // The first flag picks the action: true opens the card's bill records by its id, false
        // opens the goods detail for its spuId.
        rv_bridge_card_list.adapter = BridgeCardAdapter(this,dataList){b, _, pos,data ->
            if(b){
                //账单流水
                toConsumptionList(data.id.toString(), null)
            }else{
                //商品详情
                startGoodsDetail2(data.spuId.toString(), false, true)
            }
        }

        //刷新加载
        smart_refresh.apply {
            setOnRefreshListener{
                pageIndex = 1
                refreshData()
            }
            setOnLoadMoreListener {
                // Incremented before the request; onFail undoes this so the next load-more asks
                // for the same page again.
                pageIndex++
                refreshData()
            }
        }
    }

    private fun refreshData() {
        getMyWelfare(currentIndex==0,pageIndex,object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                val bean = JSON.parseObject(result, WelfareListBean::class.java)
                // With current 3 and pages 3, load-more is turned off; with current 2 of 3 it
                // stays on.
                if (bean.current >= bean.pages) {
                    smart_refresh.setNoMoreData(true)
                } else {
                    smart_refresh.setNoMoreData(false)
                }

                // Page 1 comes from a tab switch or pull-to-refresh, so the old rows are dropped
                // before adding the new ones.
                if (pageIndex == 1) {
                    smart_refresh.finishRefresh()
                    dataList.clear()
                } else {
                    smart_refresh.finishLoadMore()
                }
                dataList.addAll(bean.records)
                //无数据显示
                if (dataList.isEmpty()) {
                    fl_empty_view.visibility = View.VISIBLE
                    smart_refresh.visibility = View.GONE
                } else {
                    // Only switches views when coming back from the empty state; otherwise the
                    // visibility is left as it is.
                    if (smart_refresh.visibility == View.GONE) {
                        fl_empty_view.visibility = View.GONE
                        smart_refresh.visibility = View.VISIBLE
                    }
                    rv_bridge_card_list.adapter?.notifyDataSetChanged()
                }
                hideLoading()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                if (pageIndex == 1) {
                    smart_refresh.finishRefresh()
                } else {
                    // Keeps pageIndex pointing at the last page that loaded successfully.
                    pageIndex--
                    smart_refresh.finishLoadMore()
                }
                hideLoading()
                responseBean?.returnMessage?.let { showShortToast(this@BridgeCardActivity, it) }
            }
        })
    }

    override fun initData() {

    }
}
