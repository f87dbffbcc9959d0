/*
 * Binds calendar cells from UserLevelBean entries to item_canlender rows in the grid. Filler cells
 * keep their slot but hide their content, the current day gets a blue round background, and a dot
 * marks days whose order count is not zero. Tapping a real day shows a popup with that day's
 * count.
 */
package com.dorritia.honeyVem.member.mine.ui.level

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.mine.ui.level.bean.UserLevelBean

import kotlinx.android.synthetic.main.item_canlender.view.*

import net.lucode.hackware.magicindicator.buildins.UIUtil

class UserLevelAdapter(val context: Context, var data: List<UserLevelBean>) : RecyclerView.Adapter<UserLevelAdapter.ViewHolder>()  {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_canlender,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val info = data[position]

        // Only the inner layout is hidden; the item view remains, so a filler cell still takes up
        // its grid column.
        holder!!.itemView.ll_item_canlender.visibility = if (info.position == 0)  View.GONE else  View.VISIBLE
        holder.itemView.tv_item_canlender.text = info.position.toString()
        holder.itemView.tv_item_canlender.setBackgroundResource(
                if (info.isToday!!)  R.drawable.shape_round_blue else  R.color.color_FFFFFFFF
        )
        holder.itemView.dot_item_canlender.visibility =
                if (info.orderCount != null && info.orderCount == 0) View.INVISIBLE
                else View.VISIBLE
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Filler cells have position 0 and do not respond to taps.
                if (info.position == 0) return
                val contentView = LayoutInflater.from(context).inflate(R.layout.pop_sign, null, false)
                contentView.findViewById<TextView>(R.id.tv_pop).text="当日打卡${info.orderCount}次"

                val popupWindow = PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                // A background drawable is set so that isOutsideTouchable lets outside touches
                // close the popup.
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.isOutsideTouchable = true
                popupWindow.isTouchable = true
                // The negative dip offsets move the popup left and up from the cell's bottom edge,
                // so it appears above the tapped day.
                popupWindow.showAsDropDown(holder.itemView.ll_item_canlender,UIUtil.dip2px(context,-30.0),UIUtil.dip2px(context,-65.0))
            }

        })
    }
}
