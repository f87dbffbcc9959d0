/*
 * Binds a list of image URL strings to grid cells, loading each into the cell's tv_app_img view
 * with Glide. The item count always follows data.size, so changes the caller makes to that list
 * appear after a notify.
 */
package com.dorritia.honeyVem.member.mine.ui.application

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import kotlinx.android.synthetic.main.item_application_record_detail.view.*

class ApplicationRecordDetailAdapter(val context: Context,var data: List<String>): RecyclerView.Adapter<ApplicationRecordDetailAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_application_record_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // getOrNull returns null for an out-of-range position instead of throwing.
        val item = data.getOrNull(position)

        holder!!.itemView.let {
            // Glide.with(context) ties the load to the lifecycle of the context given to the
            // adapter.
            Glide.with(context).load(item).into(it.tv_app_img)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
