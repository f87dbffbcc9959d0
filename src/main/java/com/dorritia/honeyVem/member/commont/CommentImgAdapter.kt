/*
 * RecyclerView adapter that shows a list of image sources, one per row, loading each string into
 * the row's image view with Glide. Rows use the item_application_record_detail layout, and the
 * item count is simply the list size.
 */
package com.dorritia.honeyVem.member.commont

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R

class CommentImgAdapter(context: Context, data: List<String>) :
    RecyclerView.Adapter<CommentImgAdapter.ViewHolder>() {

    val context: Context
    /**
     * Replacing this list shows nothing new until the caller tells the adapter that its data
     * changed.
     */
    var data: List<String>

    init {
        this.context = context
        this.data = data
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context)
                .inflate(R.layout.item_application_record_detail, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // getOrNull yields null rather than throwing when the position is past the end of the
        // list.
        val info = data.getOrNull(position)
        val itemView = holder!!.itemView
        Glide.with(context).load(info).into(itemView.findViewById<ImageView>(R.id.tv_app_img))
    }

    override fun getItemCount(): Int {
        return data.size
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
