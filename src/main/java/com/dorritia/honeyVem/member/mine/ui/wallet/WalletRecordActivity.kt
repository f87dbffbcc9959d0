/*
 * Shows the wallet's balance-change history as a paged list, fetching ten records per request
 * through getWalletRecordList. Pull-to-refresh resets currentPage to 1 and load-more advances it.
 * getList parses each reply into WalletRecordBean, then either replaces or extends recordList. A
 * failed request steps currentPage back, so the next load-more asks for the same page again.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet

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
import com.dorritia.honeyVem.member.utils.getWalletRecordList
import com.dorritia.honeyVem.member.utils.showShortToast
import kotlinx.android.synthetic.main.act_wallet_record.*

//账单
class WalletRecordActivity : BaseActivityNew() {
    var mAdapter: MyWalletRecordAdapter?=null
    var currentPage=1
    // Record count reported by the server. It stays 0 until a non-empty page arrives, so a
    // load-more before that stops at once.
    var total=0
    var walletRecord: WalletRecordBean?=null
    // This must stay the same instance because the adapter was given it. It is cleared and
    // refilled in place, never reassigned.
    var recordList = mutableListOf<RecordItemBean>()
    override fun getLayoutId(): Int {
        return R.layout.act_wallet_record
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("资金变动记录")
        rv_wallet_record.layoutManager=LinearLayoutManager(this@WalletRecordActivity)
        mAdapter=MyWalletRecordAdapter(this@WalletRecordActivity,recordList)
        rv_wallet_record.adapter=mAdapter
        //刷新
        refreshLayout.setOnRefreshListener {
            // Turns load-more back on after an earlier last page switched it off.
            refreshLayout.refreshFooter!!.setNoMoreData(false)
            currentPage=1
            getList()
        }
        //加载
        refreshLayout.setOnLoadMoreListener {
            // Load more only while the pages loaded so far, 10 per page, hold fewer than total.
            if (currentPage * 10<total){
                // For example, with total 25 the check passes at 10 and 20, so pages 2 and 3 load.
                // After that, 30 < 25 fails.
                currentPage++
                getList()
            }else{
                refreshLayout.refreshFooter!!.setNoMoreData(true)
                refreshLayout.finishLoadMore()
            }

        }
    }

    override fun initData() {
        getList()
    }


    private fun getList() {
        showLoading()
        getWalletRecordList(currentPage.toString(),"10",object: HoneyCallBack() {
            override fun onSuccess(result: String?) {
                this@WalletRecordActivity.dismiss()
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
                walletRecord = JSON.parseObject(result, WalletRecordBean::class.java)
                if (walletRecord != null && walletRecord!!.records.isNotEmpty()) {//数据不为空
                    no_record.visibility = View.GONE
                    total=walletRecord!!.total!!.toInt()
                    // Page 1 replaces the list, and later pages append to it.
                    if (currentPage == 1) {
                        recordList.clear()
                    }
                    recordList.addAll(walletRecord!!.records)

                } else {
                    // An empty first page shows the empty-state view, while an empty later page
                    // only marks the end of the data.
                    if (currentPage == 1) {
                        recordList.clear()
                        no_record.visibility = View.VISIBLE
                    } else {
                        refreshLayout.refreshFooter!!.setNoMoreData(true)
                    }
                }
                mAdapter?.notifyDataSetChanged()
            }
            override fun onFail(responseBean: HoneyResponseBean?) {
                this@WalletRecordActivity.dismiss()
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Undoes the increment made by load-more, so the failed page is requested again
                // next time. Page 1 stays at 1.
                if (currentPage > 1) {
                    currentPage--
                }
                showShortToast(this@WalletRecordActivity, responseBean!!.returnMessage)
            }
        })


    }



}
