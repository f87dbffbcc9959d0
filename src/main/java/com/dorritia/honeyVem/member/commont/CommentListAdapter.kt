/*
 * Comment list adapter: each row shows the commenter's name followed by a full-width colon, and
 * then the comment text, taken from a CommentBean. A tap on a row is passed to the supplied
 * listener along with the row's position. The list is held as given, and the row count follows its
 * size.
 */
package com.dorritia.honeyVem.member.commont

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.goods.bean.CommentBean
import com.dorritia.honeyVem.member.inter.OnCommentItemClickListener

/**
 * 功能   评论列表
 */
class CommentListAdapter(
    context: Context,
    data: List<CommentBean>,
    onCommentItemClickListener: OnCommentItemClickListener
) :

    RecyclerView.Adapter<CommentListAdapter.ViewHolder>() {

    val context: Context
    var data: List<CommentBean>
    /**
     * Receives every row tap; the adapter keeps no selection state of its own.
     */
    var onCommentItemClickListener: OnCommentItemClickListener

    init {
        this.context = context
        this.data = data
        this.onCommentItemClickListener = onCommentItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_commont_list, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val info = data.getOrNull(position)
        val itemView = holder!!.itemView
        // A full-width colon is appended to the name, so "Ann" is shown as "Ann：".
        itemView.findViewById<TextView>(R.id.tv_name).text = info!!.fromMemberName + "："
        itemView.findViewById<TextView>(R.id.tv_content).text = info.content.toString()
        // The first argument is always 0; position is the one captured when this row was bound, so
        // it can go stale if the rows move without being rebound.
        itemView.setOnClickListener { onCommentItemClickListener.onItemClick(0, position) }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
