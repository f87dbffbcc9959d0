/*
 * Shows a paged list of family accounts in two tabs, lower (index 0) and superior (index 1), and
 * lets the user open, accept or reject entries. Tab switches, pull-to-refresh, load-more, resume
 * and successful reviews all go through refreshData, which fetches one page with
 * queryFamilyAccount and merges it into dataList. dataList is shared by reference with one reused
 * FamilyListAdapter, so appended pages need only notifyDataSetChanged, while first pages rebuild a
 * HeaderAndFooterWrapper around that adapter. currentIndex and pageIndex must be set before
 * refreshData runs, because the callback reads them when the response arrives.
 */
package com.dorritia.honeyVem.member.mine.ui.family

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.MineTagHelper
import com.dorritia.honeyVem.member.mine.ui.adapter.ClickTypeFamilyItem
import com.dorritia.honeyVem.member.mine.ui.adapter.FamilyListAdapter
import com.dorritia.honeyVem.member.mine.ui.bean.FamilyItemBean
import com.dorritia.honeyVem.member.mine.ui.bean.FamilyListBean
import com.dorritia.honeyVem.member.utils.queryFamilyAccount
import com.dorritia.honeyVem.member.utils.reviewFamilyAccount
import com.dorritia.honeyVem.member.utils.toLowerAccountAdd
import com.dorritia.honeyVem.member.utils.toLowerAccountDetails
import com.dorritia.honeyVem.member.utils.toSuperiorAccountAdd
import com.dorritia.honeyVem.member.utils.toSuperiorAccountDetails
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.widget.recyclerview.HeaderAndFooterWrapper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.smile.sdk.utils.UnitUtils

class FamilyListActivity : BaseActivityNew() {
    /**
     * Selected tab: 0 for the lower-account tab, 1 for the superior-account tab, from its position
     * in tabsList.
     */
    private var currentIndex = 0
    /**
     * One-based page number sent with each query; reset to 1 for a full reload and raised by
     * load-more.
     */
    private var pageIndex = 1
    /**
     * Inflated once and then reused by every wrapper that needs a header.
     */
    private var headView: View? = null
    private var footView: View? = null
    /**
     * Backing list handed to the adapter by reference, so edits here show after a notify call.
     */
    private var dataList: MutableList<FamilyItemBean> = arrayListOf()
    /**
     * Created once by getAdapter and then reused across tab switches.
     */
    private var adapter:FamilyListAdapter?=null
    override fun getLayoutId(): Int = R.layout.activity_family_list

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("我的亲情账号")
        val tabsList = listOf("下级账号", "上级账号")
        MineTagHelper(
            findViewById(R.id.ll_family_list_tabs),
            this, tabsList
        ) { v: View ->
            currentIndex = tabsList.indexOf(v.tag)
            pageIndex=1
            refreshData()
        }
        findViewById<TextView>(R.id.tv_add_lower_account).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_add_superior_account).setOnClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener {
            pageIndex=1
            refreshData()
        }
        // Raises pageIndex first; onFail lowers it again if the request fails.
        findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener {
            pageIndex++
            refreshData()
        }
    }

    override fun initData() {

    }

    /**
     * Reloads from page 1 every time the screen comes back, so changes made on the add or details
     * screens show up.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        pageIndex = 1
        refreshData()
    }

    /**
     * The request uses the currentIndex and pageIndex values at call time, but the callback reads
     * them again when the reply comes back.
     */
    private fun refreshData() {
        queryFamilyAccount(currentIndex == 1,pageIndex, object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                hideLoading()
                val bean = JSON.parseObject(result, FamilyListBean::class.java)
                // Example: current 3 of pages 3 disables load-more; current 2 of pages 3 keeps it
                // on.
                if(bean.current>=bean.pages){
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setNoMoreData(true)
                }else{
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setNoMoreData(false)
                }
                // A first page replaces the list and ends the refresh animation; later pages
                // append and end the load-more animation.
                if (pageIndex == 1) {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                    dataList.clear()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
                }
                // Moves records with isApply set to the front of this page only. Example:
                // [A(false), B(true), C(false)] is added as [B, A, C], after any rows already
                // loaded.
                val list = bean.records.filter { it.isApply }
                if (list.isEmpty()) {
                    dataList.addAll(bean.records)
                } else {
                    dataList.addAll(list)
                    dataList.addAll(bean.records.filter {
                        !it.isApply
                    })
                }

                // The list is only shown again when it was hidden, so the visibility is not set on
                // every page.
                if (dataList.isEmpty()) {
                    findViewById<FrameLayout>(R.id.fl_empty_view).visibility = View.VISIBLE
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).visibility = View.GONE
                } else if (findViewById<SmartRefreshLayout>(R.id.smart_refresh).visibility == View.GONE) {
                    findViewById<FrameLayout>(R.id.fl_empty_view).visibility = View.GONE
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).visibility = View.VISIBLE
                }
                // The header is shown only when the first page holds at least one pending request.
                val rv = findViewById<RecyclerView>(R.id.rv_family_list)
                // Appended pages reuse the current wrapper; a first page, or a missing adapter,
                // rebuilds the wrapper so the header can be added or dropped.
                if (pageIndex > 1 && rv.adapter != null) {
                    rv.adapter?.notifyDataSetChanged()
                } else {
                    refreshList(list.isNotEmpty())
                }
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
                if (pageIndex == 1) {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh()
                } else {
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore()
                    // Undoes the increment from load-more, so the next attempt asks for the same
                    // page again.
                    pageIndex--
                }
                responseBean?.returnMessage?.let { showShortToast(this@FamilyListActivity, it) }
            }
        })
    }

    /**
     * Sets a fresh LinearLayoutManager and wrapper on each call, so the list scrolls back to its
     * start.
     */
    private fun refreshList(addHead: Boolean) {
        findViewById<RecyclerView>(R.id.rv_family_list).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_family_list).adapter =
            getHFAdapter(addHead)
    }
    /**
     * Each call makes a new wrapper around the same FamilyListAdapter, adding the header only when
     * addHead is true and always adding the footer.
     */
    private fun getHFAdapter(addHead: Boolean): HeaderAndFooterWrapper<FamilyListBean> {
        val mAdapter = HeaderAndFooterWrapper<FamilyListBean>(getAdapter())

        if (addHead) {
            if (headView == null) {
                headView = LayoutInflater.from(this!!)
                    .inflate(R.layout.view_head_family_list, null, false)
            }
            headView?.findViewById<TextView>(R.id.tv_hint)?.let {
                // The hint text depends on the tab: tab 0 for requests to become a lower account,
                // otherwise for invitations to join a superior account.
                it.text = when (currentIndex == 0) {
                    true -> "申请成为你的下级账号"
                    false -> "邀请你加入TA的上级账号"
                }
            }
            mAdapter.addHeaderView(headView)
        }
        // A blank 100dp view at the end, created once, that leaves space below the last row.
        if (footView == null) {
            footView = View(this!!)
            val lp = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.height = UnitUtils.dp2px(this, 100f)
            footView?.layoutParams = lp
        }
        mAdapter.addFootView(footView)
        return mAdapter
    }

    private fun getAdapter(): FamilyListAdapter {
        if (adapter != null) {
            // When the adapter already exists, it is only told which tab is active (true for the
            // lower tab) and then returned.
            adapter!!.refreshType(currentIndex == 0)
            return adapter!!
        }
        adapter = FamilyListAdapter(
            this, dataList
        ) { item: FamilyItemBean, type: ClickTypeFamilyItem ->
            when (type) {
                ClickTypeFamilyItem.itemClick -> {
                    // Row taps open the lower-account or superior-account details screen, based on
                    // the tab that is active at the time of the tap.
                    if(currentIndex == 0)
                        toLowerAccountDetails(
                            item.id.toString()
                        )
                    else
                        toSuperiorAccountDetails(
                            item.id.toString()
                        )
                }
                ClickTypeFamilyItem.cancelClick -> {
                    // Cancel sends review status 2 and agree sends status 1 for the same account
                    // id.
                    reviewFamilyAccount(item.id.toString(), 2)
                }
                ClickTypeFamilyItem.agreeClick -> {
                    reviewFamilyAccount(item.id.toString(), 1)
                }
            }
        }
        return adapter!!
    }

    /**
     * Wraps the utility reviewFamilyAccount with this screen's callback; the call inside resolves
     * to the three-argument overload.
     */
    private fun reviewFamilyAccount(accountId: String, status: Int) {
        reviewFamilyAccount(accountId, status,
            object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    // Reloads with the current pageIndex, so the list shows the reviewed account's
                    // new state.
                    refreshData()
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    responseBean?.returnMessage?.let { showShortToast(this@FamilyListActivity, it) }
                }
            }
        )
    }

    /**
     * Tells the two add buttons apart by comparing the clicked view with each one, then opens the
     * matching add screen.
     */
    override fun onChildClick(view: Any) {
        when (view) {
            findViewById<TextView>(R.id.tv_add_lower_account) -> {
                toLowerAccountAdd()
            }
            findViewById<TextView>(R.id.tv_add_superior_account) -> {
                toSuperiorAccountAdd()
            }
        }
    }
}
