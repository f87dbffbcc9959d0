/*
 * Shows one user's paged consumption records for a welfare card, requesting pages from the server
 * with the card and user ids carried in the launching Intent. A pull-to-refresh resets the page to
 * 1 and a load-more advances it, and both go through refreshData. That method replaces or appends
 * to the list the adapter holds and then switches between the list and the empty view. pageIndex
 * is the state shared by the listeners and the callback, which reads it to choose between replace
 * and append.
 */
package com.dorritia.honeyVem.member.mine.ui.bridgeCard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.adapter.ConsumptionListAdapter
import com.dorritia.honeyVem.member.mine.ui.bean.ConsumptionBean
import com.dorritia.honeyVem.member.utils.getOrderWelfare
import com.dorritia.honeyVem.member.utils.showShortToast
import kotlinx.android.synthetic.main.activity_consumption_list.*

class ConsumptionListActivity : BaseActivityNew() {

    // Extra keys are read back in refreshData and the item click handler, and startConsumptionList
    // stores either id under its key even when it is null.
    companion object {
        val KEY_EXTRA_WELFARE_ID = "KEY_EXTRA_WELFARE_ID"
        val KEY_EXTRA_USER_ID = "KEY_EXTRA_USER_ID"

        fun startConsumptionList(context: Context, bridgeCardId: String?, userId: String?) {
            val intent = Intent(context, ConsumptionListActivity::class.java)
            intent.putExtra(KEY_EXTRA_WELFARE_ID, bridgeCardId)
            intent.putExtra(KEY_EXTRA_USER_ID, userId)
            context.startActivity(intent)
        }
    }

    // The adapter keeps this same list object, so refreshData changes it in place and calls
    // notifyDataSetChanged rather than assigning a new list.
    private var dataList: MutableList<ConsumptionBean> = mutableListOf()
    // Pages are numbered from 1, and the listeners set this before each request starts.
    private var pageIndex = 1

    override fun getLayoutId() = R.layout.activity_consumption_list

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("消费清单")
        rv_consumption_list.layoutManager = LinearLayoutManager(this@ConsumptionListActivity)
        // Tapping an entry opens the same list filtered to that entry's member
        rv_consumption_list.adapter = ConsumptionListAdapter(this@ConsumptionListActivity, dataList) { _, _, consumptionBean ->
            startConsumptionList(this@ConsumptionListActivity, this@ConsumptionListActivity.intent.getStringExtra(KEY_EXTRA_WELFARE_ID), consumptionBean.memberId.toString())
        }
        smart_refresh.setOnRefreshListener {
            pageIndex = 1
            refreshData()
        }
        smart_refresh.setOnLoadMoreListener {
            pageIndex += 1
            refreshData()
        }
    }

    override fun initData() {
        refreshData()
    }

    // Builds each request from the Intent extras and the current pageIndex, so a click-launched
    // copy of this screen asks for its own member's records.
    private fun refreshData() {
        getOrderWelfare(intent.getStringExtra(KEY_EXTRA_WELFARE_ID), pageIndex, intent.getStringExtra(KEY_EXTRA_USER_ID),
                object : HoneyCallBack() {
                    override fun onSuccess(result: String?) {
                        // Takes the orderWelfareList field of the first element of the response
                        // array, and an empty array or a null first element gives an empty page.
                        val array = JSON.parseArray(result)
                        var ids: List<ConsumptionBean> = mutableListOf()
                        if (array.isNotEmpty() && array[0] != null) {
                            ids = JSON.parseArray((array[0] as JSONObject).getString("orderWelfareList"), ConsumptionBean::class.java)
                        }
                        // Page 1 clears the old rows before appending, so a refresh replaces them,
                        // while later pages add to them; ten rows on page 1 plus ten on page 2
                        // makes twenty.
                        if (pageIndex == 1) {
                            smart_refresh.finishRefresh()
                            dataList.clear()
                        } else {
                            smart_refresh.finishLoadMore()
                        }
                        smart_refresh.setNoMoreData(true)

                        dataList.addAll(ids)

                        // The empty view appears only when no rows remain across all loaded pages.
                        if (dataList.isEmpty()) {
                            fl_empty_view.visibility = View.VISIBLE
                            smart_refresh.visibility = View.GONE
                        } else {
                            if (smart_refresh.visibility == View.GONE) {
                                fl_empty_view.visibility = View.GONE
                                smart_refresh.visibility = View.VISIBLE
                            }
                            rv_consumption_list.adapter.notifyDataSetChanged()
                        }

                    }

                    // Shows the server message only when the failure response carries one.
                    override fun onFail(responseBean: HoneyResponseBean?) {
                        responseBean?.returnMessage?.let { this@ConsumptionListActivity.showShortToast(it) }
                    }

                })
    }


}
