/*
 * Lists wallet balance changes, with each row showing a remark, a time and a signed amount, plus
 * an order number when there is one. Tapping a row that has an order number opens
 * OrderDetailsActivity for that order; taps on rows without one do nothing.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.mine.ui.wallet.bean.RecordItemBean
import com.dorritia.honeyVem.member.order.OrderDetailsActivity
import kotlinx.android.synthetic.main.item_my_wallet_record.view.*

class MyWalletRecordAdapter(val context: Context, var data:List<RecordItemBean>):RecyclerView.Adapter<MyWalletRecordAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyWalletRecordAdapter.ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_wallet_record,parent,false))
    }

    override fun getItemCount(): Int = data.size


    override fun onBindViewHolder(holder: MyWalletRecordAdapter.ViewHolder?, position: Int) {

        val d = data.getOrNull(position)
        with(holder!!.itemView){
            if (d!!.orderNo.isNullOrEmpty()) ll_order_number.visibility = View.GONE
            else {
                ll_order_number.visibility = View.VISIBLE
                tv_order_num.text = d.orderNo
            }
            tv_order_remark.text = d.remark
            tv_order_time.text = d.changeDate
            // A direction of "1" marks money in and gets a plus sign; any other value, null
            // included, gets a minus. So a changeValue of 20 with direction "2" shows as -20.
            tv_order_money.text = "${if (d.direction == "1") "+" else "-"}${d.changeValue}"
            setOnClickListener {
                if (!d.orderNo.isNullOrEmpty()) {
                    val intent = Intent(this@MyWalletRecordAdapter.context,OrderDetailsActivity::class.java)
                    // The order number is passed as both orderId and orderNo, with an empty type.
                    intent.putExtra("orderId",d.orderNo)
                    intent.putExtra("orderNo",d.orderNo)
                    intent.putExtra("type","")
                    this@MyWalletRecordAdapter.context.startActivity(intent)
                }
            }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
