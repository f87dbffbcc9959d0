/*
 * Shows the outcome screen after a payment or a comment. An empty or missing result extra selects
 * the success layout, whose labels depend on the type extra. A non-empty result is parsed as
 * low-stock cart items and shown in the failure layout. Goods from the goodData extra that are not
 * among those low-stock items make up orderGoods, which the buy button turns into a new order with
 * a summed total. The other buttons go back to the main screen, and the pickup button also posts a
 * PayResultEvent whose code depends on type.
 */
package com.dorritia.honeyVem.member.order.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.event.PayResultEvent
import com.dorritia.honeyVem.member.home.ui.MainActivity
import com.dorritia.honeyVem.member.shoppingcart.ui.adapter.LowStocksGoodsAdapter
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CartItemBean
import com.dorritia.honeyVem.member.utils.add
import com.dorritia.honeyVem.member.utils.startCreateOrderActivity
import com.dorritia.honeyVem.member.utils.toMain
import kotlinx.android.synthetic.main.act_pay_result.*

class PayResultActivity : BaseActivityNew() {
    var mAdapter: LowStocksGoodsAdapter? = null
    var result: String? = null
    // Set from the type extra with a default of 0, so after initData it is not null, and a missing
    // extra counts as type 0.
    var type: Int? = 0
    var lowStocksGoods: MutableList<CartItemBean> = mutableListOf()
    var goodsData: MutableList<CartItemBean> = mutableListOf()
    // Only filled when at least one low-stock item exists, and then holds the goods that are not
    // low on stock.
    var orderGoods: MutableList<CartItemBean> = mutableListOf()
    override fun getLayoutId(): Int {
        return R.layout.act_pay_result
    }


    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("")
        rv_pay_result.layoutManager = LinearLayoutManager(this)

        mAdapter = LowStocksGoodsAdapter(this, lowStocksGoods)
        rv_pay_result.adapter = mAdapter

        findViewById<TextView>(R.id.toMain).setOnClickListener(this)
        findViewById<TextView>(R.id.toBuy).setOnClickListener(this)
        findViewById<TextView>(R.id.goMain).setOnClickListener(this)
        findViewById<TextView>(R.id.toQuHuo).setOnClickListener(this)
        // On success, type 0 sets the payment-success text and the pickup label. Type 2 hides
        // pickup and relabels goMain. Type 3 only hides pickup. Any other type shows the
        // comment-success wording and a continue-commenting label.
        if (result.isNullOrEmpty()) {
            ll_pay_success.visibility = View.VISIBLE
            ll_pay_fail.visibility = View.GONE
            if (type != null && type == 0) {
                (findViewById<TextView>(R.id.tv_chenggong)).text = "支付成功"
                (findViewById<TextView>(R.id.toQuHuo)).text = "去取货"
            } else if (type != null && type == 2) {
                (findViewById<TextView>(R.id.toQuHuo)).visibility = View.GONE
                (findViewById<TextView>(R.id.goMain)).text = "完成"
            } else if (type != null && type == 3) {
                (findViewById<TextView>(R.id.toQuHuo)).visibility = View.GONE
            } else {
                (findViewById<TextView>(R.id.tv_chenggong)).text = "评价成功"
                (findViewById<TextView>(R.id.toQuHuo)).text = "继续评价"
            }
        } else {
            ll_pay_success.visibility = View.GONE
            ll_pay_fail.visibility = View.VISIBLE
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun initData() {
        result = intent.getStringExtra("result")
        type = intent.getIntExtra("type", 0)

        // When the parse result is null, it becomes an empty list. The same applies to goodData.
        lowStocksGoods = JSON.parseArray(result, CartItemBean::class.java) ?: mutableListOf()
        goodsData = JSON.parseArray(intent.getStringExtra("goodData"), CartItemBean::class.java)
                ?: mutableListOf()
        orderGoods.clear()
        goodsData.forEach { good ->
            if (lowStocksGoods.isNotEmpty() && lowStocksGoods.none { stock -> stock.skuId == good.skuId }) {//不在限购的  就是正常的，即为购买的
                orderGoods.add(good)
            }
        }

        // With no goods left to reorder, the buy button is hidden. This includes the success case,
        // where lowStocksGoods is empty.
        if (orderGoods.isEmpty()) {
            (findViewById<TextView>(R.id.toBuy)).visibility = View.GONE
        }
    }

    override fun onChildClick(view: Any) {
        when (view) {
            findViewById<TextView>(R.id.toBuy) -> {
                //生成订单
                var totalAmount = 0.0
                orderGoods.forEach { item ->
                    var price = (item.salePrice ?: item.totalAmount ?: "1").toDouble()
                    totalAmount = add(totalAmount, price * item.count!!.toInt())
                }
                startCreateOrderActivity(this, JSON.toJSONString(orderGoods), totalAmount.toString())
                // This screen finishes after launching order creation, so going back does not
                // return here.
                finish()
            }
            findViewById<TextView>(R.id.toMain) -> {
                var intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
            }
            findViewById<TextView>(R.id.goMain) -> {
                toMain(this, 0)
            }
            findViewById<TextView>(R.id.toQuHuo) -> {
                // A non-zero type posts event code 3, and type 0 posts code 2. Both then call
                // toMain with 2.
                if (type == null || type != 0) {
                    eventBus.post(PayResultEvent(3))
                    toMain(this, 2)
                } else {
                    eventBus.post(PayResultEvent(2))
                    toMain(this, 2)
                }
            }
        }
    }
}
