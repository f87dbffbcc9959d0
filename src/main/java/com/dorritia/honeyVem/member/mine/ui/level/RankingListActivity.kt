/*
 * Fetches the level ranking with getRankingList and shows it as a sentence with the user's own
 * position plus a list drawn by RankingListAdapter. The adapter is created in initView around the
 * same rankingList instance that the success callback later clears, refills and announces with
 * notifyDataSetChanged. A loading indicator is shown before the request and dismissed in both the
 * success and failure callbacks.
 */
package com.dorritia.honeyVem.member.mine.ui.level

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.level.bean.RankingList
import com.dorritia.honeyVem.member.mine.ui.level.bean.RankingListBean
import com.dorritia.honeyVem.member.utils.dismiss
import com.dorritia.honeyVem.member.utils.getRankingList
import com.dorritia.honeyVem.member.utils.showShortToast

class RankingListActivity : BaseActivityNew() {
    var rankList: RankingList? = null
    var mAdapter: RankingListAdapter? = null
    /**
     * The adapter holds a reference to this exact list, so the contents must be mutated in place;
     * assigning a new list to the field would leave the adapter drawing the old one.
     */
    var rankingList: MutableList<RankingListBean> = arrayListOf()
    var layoutManager: LinearLayoutManager? = null
    override fun getLayoutId(): Int {
        return R.layout.act_ranking_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("等级排行")
        layoutManager = LinearLayoutManager(this)
        layoutManager!!.isSmoothScrollbarEnabled = true
        layoutManager!!.isAutoMeasureEnabled = true
        findViewById<RecyclerView>(R.id.rv_ranking_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_ranking_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_ranking_list).isNestedScrollingEnabled = false
        mAdapter = RankingListAdapter(this, rankingList)
        findViewById<RecyclerView>(R.id.rv_ranking_list).setAdapter(mAdapter)
    }

    override fun initData() {
        showLoading()
        getRankingList(object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                this@RankingListActivity.dismiss()
                // Clearing first makes a repeated load replace the rows instead of appending to
                // them.
                rankingList.clear()
                rankList = JSON.parseObject(result, RankingList::class.java)
                val myLevel = rankList!!.myLevel
                // Only the string "-1" selects the not-ranked message; any other value is put into
                // the sentence as given, e.g. "7" reads as seventh place, and a null prints as
                // "null".
                when (myLevel) {
                    "-1" -> {
                        findViewById<TextView>(R.id.tv_user_rank).text = "您暂未上榜，请继续努力"
                    }
                    else -> {
                        findViewById<TextView>(R.id.tv_user_rank).text =
                            "您目前排在第 $myLevel 位，请继续保持"
                    }
                }
                // A missing or empty rankList leaves the list empty, yet notifyDataSetChanged
                // still runs, so rows from an earlier load disappear.
                if (rankList?.rankList != null && rankList?.rankList!!.isNotEmpty())

                    rankingList.addAll(rankList?.rankList!!)
                mAdapter?.notifyDataSetChanged()

            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                this@RankingListActivity.dismiss()
                // The failure callback must receive a non-null bean, because the !! throws
                // otherwise; its returnMessage is shown as a short toast.
                showShortToast(this@RankingListActivity, responseBean!!.returnMessage)
            }
        })
    }
}
