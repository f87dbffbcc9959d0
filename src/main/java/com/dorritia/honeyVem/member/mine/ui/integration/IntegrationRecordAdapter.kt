/*
 * Binds a list of RecordItemBean entries to rows inflated from item_integration_record, one row
 * per element. Each row shows the remark, the change date and a signed change value, and only the
 * direction field sets the sign.
 */
package com.dorritia.honeyVem.member.mine.ui.integration

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.mine.ui.wallet.bean.RecordItemBean

class IntegrationRecordAdapter(val context: Context, var data: List<RecordItemBean>) :
    RecyclerView.Adapter<IntegrationRecordAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_integration_record, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // getOrNull gives null past the end of data, but the !! below then throws, so position
        // must be a valid index.
        val orNull = data.getOrNull(position)
        holder!!.itemView.let {
            it.findViewById<TextView>(R.id.tv_order_remark).text = orNull!!.remark
            it.findViewById<TextView>(R.id.tv_order_time).text = orNull.changeDate
            // A direction of "1" gives '+' and any other value, null included, gives '-'; e.g.
            // direction "0" with changeValue 5 renders "-5积分".
            it.findViewById<TextView>(R.id.tv_item_score).text =
                "${if (orNull.direction == "1") '+' else '-'}${orNull.changeValue}积分"
        }
    }
}
