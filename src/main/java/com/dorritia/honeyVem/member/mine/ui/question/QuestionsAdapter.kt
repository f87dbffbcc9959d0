/*
 * Binds each QuestionItemBean to an item_questions row showing its title, and a row click passes
 * the item's h5Url to startQuestionDetail. data is the caller's list, so rows change only when the
 * caller notifies the adapter.
 */
package com.dorritia.honeyVem.member.mine.ui.question

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.utils.startQuestionDetail

class QuestionsAdapter(val context: Context, var data: List<QuestionItemBean>) : RecyclerView.Adapter<QuestionsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_questions, parent, false)
        )
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val info = data.getOrNull(position)
        val itemView = holder!!.itemView
        // The listener is set again on every bind because holders are recycled; each click then
        // uses the item of the position last bound.
        itemView.setOnClickListener {
            context.startQuestionDetail(
                context,
                info!!.h5Url,
                "问题详情"
            )
        }
        // Looked up on each bind, since ViewHolder keeps no view references.
        val tvTitle = itemView.findViewById<TextView>(R.id.tv_question_title)
        tvTitle.text = info!!.title
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
