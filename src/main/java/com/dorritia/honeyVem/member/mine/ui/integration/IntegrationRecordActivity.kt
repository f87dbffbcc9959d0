/*
 * Shows the score change history as a paged list with pull-to-refresh and load-more. mAdapter is
 * built from recordList. getList only clears and appends to that same list before calling
 * notifyDataSetChanged. Refresh resets currentPage to 1, load-more increments it, and both then
 * call getList, which asks for ten records per page.
 */
package com.dorritia.honeyVem.member.mine.ui.integration

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.wallet.bean.RecordItemBean
import com.dorritia.honeyVem.member.mine.ui.wallet.bean.WalletRecordBean
import com.dorritia.honeyVem.member.utils.dismiss
import com.dorritia.honeyVem.member.utils.getScoreRecordList
import com.dorritia.honeyVem.member.utils.showShortToast
import kotlinx.android.synthetic.main.act_integration_record.*

class IntegrationRecordActivity :BaseActivityNew(){

    var mAdapter: IntegrationRecordAdapter? = null
    var recordList = mutableListOf<RecordItemBean>()
    // The page number starts at 1. A failed request steps it back, so the page can be fetched
    // again.
    var currentPage = 1
    // The record count reported by the server. Load-more compares it with currentPage times ten to
    // decide whether another page exists.
    var total = 0
    var walletRecord: WalletRecordBean? = null

    override fun initData() {
        getList()
    }

    private fun getList() {
        showLoading()
        // The page size "10" must match the 10 used in the load-more check. Otherwise pages would
        // be skipped or the end would be detected wrongly.
        getScoreRecordList(currentPage.toString(), "10",object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                this@IntegrationRecordActivity.dismiss()
                // Both spinners are stopped because either a refresh or a load-more may have
                // started this request.
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
                walletRecord = JSON.parseObject(result, WalletRecordBean::class.java)
                // An empty result on page 1 clears the list and shows the empty-state view. On a
                // later page it only marks the footer as having no more data.
                if (walletRecord == null || walletRecord!!.records.isEmpty()) {
                    if (currentPage == 1) {
                        recordList.clear()
                        no_record.visibility = View.VISIBLE
                    } else {
                        refreshLayout.refreshFooter!!.setNoMoreData(true)
                    }
                } else {
                    no_record.visibility = View.GONE
                    total = walletRecord!!.total!!.toInt()
                    // Clearing on page 1 means a refresh replaces the old rows instead of
                    // appending to them.
                    if (currentPage == 1) {
                        recordList.clear()
                    }
                    recordList.addAll(walletRecord!!.records)
                }
                mAdapter?.notifyDataSetChanged()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                this@IntegrationRecordActivity.dismiss()
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // If loading page 3 fails, currentPage returns to 2. The next load-more then asks
                // for page 3 again, provided 2 × 10 is below total.
                if (currentPage > 1) {
                    --currentPage
                }
                showShortToast(this@IntegrationRecordActivity, responseBean!!.returnMessage)
            }

        })

    }

    override fun getLayoutId() = R.layout.act_integration_record


    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("积分变动记录")

        with(rv_integration_record) {
            layoutManager = LinearLayoutManager(this@IntegrationRecordActivity)
            mAdapter = IntegrationRecordAdapter(this@IntegrationRecordActivity, recordList)
            adapter = mAdapter
        }


        refreshLayout.setOnRefreshListener {
            // The no-more-data flag is reset because a refresh may reveal records that were not
            // there before.
            refreshLayout.refreshFooter!!.setNoMoreData(false)
            currentPage = 1
            getList()
        }
        refreshLayout.setOnLoadMoreListener {
            // For example, with total 25, pages 2 and 3 are fetched. At page 3 the footer is marked
            // no-more-data and only the spinner is stopped.
            if (currentPage * 10 < total) {
                ++currentPage
                getList()
            } else {
                refreshLayout.refreshFooter!!.setNoMoreData(true)
                refreshLayout.finishLoadMore()
            }
        }

    }



}
