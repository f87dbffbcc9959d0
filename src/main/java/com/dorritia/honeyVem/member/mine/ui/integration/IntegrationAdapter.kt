/*
 * Outer list adapter that always reports four rows, whatever data holds. Each row contains a
 * nested RecyclerView, which is given a vertical LinearLayoutManager and an IntegrationItemAdapter
 * built with an empty list.
 */
package com.dorritia.honeyVem.member.mine.ui.integration

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorritia.honeyVem.member.R
import kotlinx.android.synthetic.main.item_integration.view.*

class IntegrationAdapter(val context: Context,var data:List<String>) :RecyclerView.Adapter<IntegrationAdapter.ViewHolder>(){
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    var layoutManager: LinearLayoutManager? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.item_integration, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return 4
    }

    // Each bind creates a new layout manager and inner adapter, so a recycled row starts with a
    // fresh inner list. The layoutManager field keeps only the most recently created manager.
    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        layoutManager = LinearLayoutManager(context)
        layoutManager!!.setSmoothScrollbarEnabled(true)
        layoutManager!!.isAutoMeasureEnabled = true
        holder!!.itemView.item_rv_integration.layoutManager = layoutManager
        holder.itemView.item_rv_integration.setHasFixedSize(true)
        // With nested scrolling off, the inner list does not scroll on its own and moves with the
        // outer list.
        holder.itemView.item_rv_integration.isNestedScrollingEnabled = false
        holder.itemView.item_rv_integration.adapter = IntegrationItemAdapter(context, mutableListOf())
    }
}
