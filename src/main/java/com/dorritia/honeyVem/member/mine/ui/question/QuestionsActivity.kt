/*
 * Shows a paged list of questions fetched ten per page through getCommonProblem, with
 * pull-to-refresh and load-more on refreshLayout. initData starts the first request. A refresh
 * resets currentPage to 1, and load-more advances it only while the pages loaded so far cover
 * fewer than total items. getList's callback parses the JSON into QuestionBean, then replaces
 * questionList on page 1 or appends to it on later pages, and notifies the adapter that shares
 * that list. On failure a later page is rolled back, so the next load-more asks for it again.
 */
package com.dorritia.honeyVem.member.mine.ui.question

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.utils.getCommonProblem
import com.dorritia.honeyVem.member.utils.dismiss
import com.dorritia.honeyVem.member.utils.showShortToast
import kotlinx.android.synthetic.main.act_questions.*

class QuestionsActivity : BaseActivityNew() {
    var mAdapter: QuestionsAdapter? = null
    var questionBean: QuestionBean? = null
    // Item count reported by the server, set only from a non-empty response; while it is 0,
    // load-more closes the footer without requesting.
    var total = 0
    var currentPage = 1
    // The same instance is handed to QuestionsAdapter, so it is changed in place; assigning a new
    // list would leave the adapter showing the old one.
    var questionList = mutableListOf<QuestionItemBean>()
    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("常见问题")

        rv_questions.layoutManager = LinearLayoutManager(this)
        mAdapter = QuestionsAdapter(this, questionList)
        rv_questions.adapter = mAdapter

        refreshLayout.setOnRefreshListener {
            // Clears the no-more-data state left by earlier load-mores, so paging can start again
            // after a reload.
            refreshLayout.refreshFooter!!.setNoMoreData(false)
            currentPage = 1
            getList()
        }
        refreshLayout.setOnLoadMoreListener {
            // A page is requested only while the items of the pages loaded so far, 10 per page,
            // are fewer than total; otherwise the footer is closed without a request.
            if (currentPage * 10 < total) {
                // Example: with total 25, after page 2 we have 2*10=20<25, so page 3 is requested;
                // after that 30≥25 and loading stops.
                ++currentPage
                getList()
            } else {
                refreshLayout.refreshFooter!!.setNoMoreData(true)
                refreshLayout.finishLoadMore()
            }
        }
    }

    private fun getList() {
        showLoading()
        getCommonProblem(currentPage.toString(), "10", object : HoneyCallBack() {

            override fun onSuccess(result: String?) {
                dismiss()
                refreshLayout.finishLoadMore()
                refreshLayout.finishRefresh()
                questionBean = JSON.parseObject(result, QuestionBean::class.java)
                // An empty result on page 1 empties the list and shows the placeholder; on a later
                // page it only marks the footer as having no more data.
                if (questionBean == null || questionBean!!.records.isEmpty()) {
                    if (currentPage == 1) {
                        questionList.clear()
                        no_question.visibility = View.VISIBLE
                    } else {
                        refreshLayout.refreshFooter!!.setNoMoreData(true)
                    }
                } else {
                    no_question.visibility = View.GONE
                    // The response must carry total whenever it has records, since !! throws on
                    // null.
                    total = questionBean!!.total!!.toInt()
                    if (currentPage == 1) {
                        questionList.clear()
                    }
                    questionList.addAll(questionBean!!.records)
                }

                mAdapter?.notifyDataSetChanged()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                dismiss()
                refreshLayout.finishRefresh()
                refreshLayout.finishLoadMore()
                // Undoes the increment made by load-more, so the failed page is requested again;
                // page 1 is never decremented.
                if (currentPage > 1) {
                    --currentPage
                }
                // responseBean is treated as non-null here.
                showShortToast(responseBean!!.returnMessage)
            }
        })
    }

    override fun initData() {
        getList()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_questions
    }
}
