/*
 * Inflates item_level_rule rows for a RecyclerView, reporting a fixed count of five regardless of
 * the list it is given. onBindViewHolder sets nothing, so each row shows only its layout's own
 * content.
 */
package com.dorritia.honeyVem.member.mine.ui.level

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorritia.honeyVem.member.R

class UserLevelRuleAdapter(val context: Context, var data: List<String>): RecyclerView.Adapter<UserLevelRuleAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_level_rule,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount() = 5

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {

    }

}
