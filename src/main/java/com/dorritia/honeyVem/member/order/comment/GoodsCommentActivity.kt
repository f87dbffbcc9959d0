/*
 * Loads one order's detail for the orderId extra and lists its items so the user can comment on
 * them. The ordinary items and the combined items are merged into commentList, and photoList
 * receives one PhotoBean per item at the same index. Image-pick events with CODE_ADD then add the
 * picked URI and file to the PhotoBean at the event's position and redraw that row. The two list
 * objects passed to the adapter in initView are changed in place and never reassigned.
 */
package com.dorritia.honeyVem.member.order.comment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyNetUtils
import com.dorritia.honeyVem.member.base.HoneyUrl
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.base.HoneyResultEvent
import com.dorritia.honeyVem.member.order.ui.bean.OrderDetalisBean
import com.dorritia.honeyVem.member.order.ui.bean.OrderParseBean
import com.dorritia.honeyVem.member.showShortToast
import com.dorritia.honeyVem.member.widget.pickimage.EventImageSelect
import kotlinx.android.synthetic.main.act_goods_comment.*

class GoodsCommentActivity : BaseActivityNew() {

    var mAdapter: GoodsCommentListAdapter? = null
    var recordBean: OrderDetalisBean? = null

    // Index-aligned with commentList: the PhotoBean at index i holds the pictures for item i, and
    // event.position addresses both lists.
    var photoList: MutableList<PhotoBean> = mutableListOf()

    var commentList: MutableList<OrderParseBean.RecordsBean.OrderItemDtoListBean> = mutableListOf()

    var mOrderId = ""

    override fun getLayoutId(): Int {
        return R.layout.act_goods_comment
    }

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("评价商品")

        rv_goods_comment.layoutManager = LinearLayoutManager(this)
        mAdapter = GoodsCommentListAdapter(this, commentList, photoList)
        rv_goods_comment.adapter = mAdapter
    }

    override fun initData() {
        // A missing extra becomes an empty string, so queryOrderDetail returns without sending a
        // request or showing loading.
        mOrderId = intent.getStringExtra("orderId") ?: ""
        queryOrderDetail()
    }

    private fun queryOrderDetail() {
        if (TextUtils.isEmpty(mOrderId)) return
        showLoading()
        val params = HashMap<String, String>()
        params["orderId"] = mOrderId
        HoneyNetUtils.post(HoneyUrl.ORDER_DETAIL, params, object : HoneyCallBack() {
            override fun onFail(responseBean: HoneyResponseBean?) {
                hideLoading()
                showShortToast(this@GoodsCommentActivity, responseBean?.returnMessage ?: "")
            }

            override fun onSuccess(result: String) {
                hideLoading()
                // If the parse result is null, both lists keep their current contents and the
                // adapter is not notified.
                val parseBean = JSON.parseObject(result, OrderDetalisBean::class.java)
                if (parseBean != null) {
                    recordBean = parseBean
                    commentList.clear()
                    // Ordinary items go first and combined items follow. With 2 ordinary items and
                    // 1 combined item, the combined one sits at index 2 in commentList and also in
                    // photoList.
                    commentList.addAll(recordBean!!.orderItemDtoList)
                    commentList.addAll(recordBean!!.combineItemDtoList)

                    // one photo holder per commented item
                    commentList.forEach { _ ->
                        photoList.add(PhotoBean())
                    }

                    mAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    override fun onRefreshEvent(event: HoneyResultEvent) {
        when (event) {
            is EventImageSelect -> {
                // Only the CODE_ADD response is handled, and any other EventImageSelect code is
                // ignored. The position must be below photoList's size, so the event has to come
                // after the detail has loaded.
                if (event.responseCode == CODE_ADD) {
                    val image = event.imageUri.toString()
                    val position = event.position
                    photoList[position].photoList.add(image)
                    // The image file is asserted non-null, so a CODE_ADD event without a file
                    // throws here.
                    photoList[position].uploadList.add(event.imageFile!!)
                    mAdapter?.notifyItemChanged(position)
                }
            }
        }
    }

    private val CODE_ADD = 206

}
