/*
 * Shows the user's equipment application records as a paged list, loading 10 per page through
 * queryEquipmentApply and parsing each JSON reply into ApplicationBean. Pull-to-refresh resets to
 * page 1 and load-more moves to the next page; both go through getList. The first load comes from
 * initData, after initView has attached the adapter. Each reply either replaces or extends
 * recordList, which is the same list the adapter reads, and the adapter is then told to redraw.
 */
package com.dorritia.honeyVem.member.mine.ui.application

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.utils.dismiss
import com.dorritia.honeyVem.member.utils.queryEquipmentApply
import com.dorritia.honeyVem.member.utils.showShortToast
import kotlinx.android.synthetic.main.act_application_record.*

class ApplicationRecordActivity : BaseActivityNew() {
    // Page number (starting at 1) sent with each request; it is advanced before a load-more
    // request and rolled back if that request fails.
    var currentPage = 1

    // Record count from the last non-empty reply; while it is still 0, load-more makes no request.
    var total = 0

    var mAdapter: ApplicationRecordAdapter? = null

    // Mutated in place and never reassigned, because the adapter holds this exact list.
    var recordList = mutableListOf<AppliItemBean>()

    var appRecord:ApplicationBean? = null

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("申请记录")
        rv_application_record.layoutManager = LinearLayoutManager(this)
        mAdapter = ApplicationRecordAdapter(this,recordList)
        rv_application_record.adapter = mAdapter

        refreshLayout.setOnRefreshListener {
            // Clears a no-more-data mark left by earlier paging, so load-more works again after a
            // refresh.
            refreshLayout.refreshFooter!!.setNoMoreData(false)
            currentPage = 1
            getList()
        }

        refreshLayout.setOnLoadMoreListener {
            // The pages loaded so far, 10 per page, are compared against total from the last
            // response; once they hold total, no request is made and the footer is marked as
            // having no more data.
            if (currentPage * 10 < total) {
                currentPage++
                getList()
            } else {
                refreshLayout.refreshFooter!!.setNoMoreData(true)
                refreshLayout.finishLoadMore()
            }
        }
    }

    private fun getList(){
        showLoading()
        // The page size "10" must match the 10 used in the load-more check.
        queryEquipmentApply("${currentPage}","10",object :HoneyCallBack(){
            override fun onSuccess(result: String?) {
                this@ApplicationRecordActivity.dismiss()
                // Both indicators are finished, since the reply does not record which gesture
                // started it.
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
                appRecord = JSON.parseObject(result,ApplicationBean::class.java)
                if (appRecord != null && appRecord!!.records.isNotEmpty()){
                    no_record.visibility = View.GONE
                    // Worked example: with total 23, load-more requests page 2 (10 < 23) and page
                    // 3 (20 < 23), then stops at 30.
                    total = appRecord!!.total!!.toInt()
                    // Page 1 replaces the list, as on refresh; later pages append.
                    if (currentPage == 1){
                        recordList.clear()
                    }
                    recordList.addAll(appRecord!!.records)
                }else{
                    // an empty first page shows the placeholder, an empty later page ends paging
                    if (currentPage == 1){
                        recordList.clear()
                        no_record.visibility = View.VISIBLE
                    }else{
                        refreshLayout.refreshFooter!!.setNoMoreData(true)
                    }

                }
                mAdapter?.notifyDataSetChanged()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                this@ApplicationRecordActivity.dismiss()
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Worked example: if page 3 fails, the page returns to 2, so the next load-more
                // asks for page 3 again.
                if (currentPage > 1) {
                    currentPage--
                }
                showShortToast(this@ApplicationRecordActivity,responseBean!!.returnMessage)
            }

        })
    }

    override fun initData() {
        getList()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_application_record
    }
}
