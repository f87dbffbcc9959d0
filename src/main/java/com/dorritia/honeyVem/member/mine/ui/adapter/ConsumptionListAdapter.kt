/*
 * Lists consumption records and shows a date header only on the first row of each run of equal
 * updateDate. getItemViewType compares each row with the one before it. The chosen type reaches
 * onCreateViewHolder and becomes the holder's fixed showDate flag. RecyclerView reuses holders
 * only within the same view type, so a holder's flag always matches the rows it is given. Each
 * bind fills the avatar, name, time and cup count, and sets a click listener that passes the view,
 * the position and the record.
 */
package com.dorritia.honeyVem.member.mine.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.mine.ui.bean.ConsumptionBean
import com.dorritia.honeyVem.member.widget.CircleImageView

class ConsumptionListAdapter(
    val context: Context
    , var dataList: List<ConsumptionBean>
    , private val onClickItemFun: (view: View, pos: Int, consumptionBean: ConsumptionBean) -> Unit
)
    : RecyclerView.Adapter<ConsumptionListAdapter.ConsumptionListViewHolder>() {

    /**
     * Value 1 marks rows that hide the date and value 2 marks rows that show it. No other types
     * are produced.
     */
    private val TYPE_HIND_DATA = 1
    private val TYPE_SHOW_DATE = 2

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ConsumptionListViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_consumption_list, parent, false)
        return ConsumptionListViewHolder(itemView, viewType == TYPE_SHOW_DATE)
    }

    /**
     * Dates [d1, d1, d2, d1] give types 2, 1, 2, 2. Only neighbours are compared, so the header
     * groups rows correctly only when records sharing a date are adjacent.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_SHOW_DATE
        } else {
            val lastDate = dataList[(position - 1)].updateDate
            val date = dataList[(position)].updateDate
            if (lastDate != date) {
                TYPE_SHOW_DATE
            } else {
                TYPE_HIND_DATA
            }
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: ConsumptionListViewHolder?, position: Int) {
        holder?.bind(dataList[position])
        // The listener is set again on each bind, so it captures the position and record of the
        // current binding.
        holder?.itemView?.setOnClickListener {
            onClickItemFun(it, position, dataList[position])
        }
    }

    class ConsumptionListViewHolder(
        val view: View
        , private val showDate: Boolean
    ): RecyclerView.ViewHolder(view) {
        fun bind(data: ConsumptionBean) {
            // Header visibility comes from the holder's creation-time flag, not from the record
            // being bound.
            if (showDate) {
                view.findViewById<TextView>(R.id.tv_date)
                    .run { visibility = View.VISIBLE }
                with(view.findViewById<TextView>(R.id.tv_date)) {
                    this.text = data.updateDate
                }
            } else {
                view.findViewById<TextView>(R.id.tv_date)
                    .run { visibility = View.GONE }
            }
            // The default head image is used both while loading and when the avatar fails to load.
            Glide.with(view.context)
                .load(data.avatarUrl)
                .apply(RequestOptions
                    .errorOf(R.drawable.mine_default_head_image)
                    .placeholder(R.drawable.mine_default_head_image)
                )
                .into(view.findViewById<CircleImageView>(R.id.civ_head))
            with(view.findViewById<TextView>(R.id.tv_name)) {
                this.text = data.userName
            }
            with(view.findViewById<TextView>(R.id.tv_time)) {
                // The time field also shows updateDate, the same value the header shows.
                this.text = data.updateDate
            }
            with(view.findViewById<TextView>(R.id.tv_cup_number)) {
                this.text = "${data.number}杯"
            }
        }
    }

}
