/*
 * Inner list adapter that inflates item_integration_item rows and always reports three of them,
 * ignoring data. Binding sets nothing, so every row shows only the layout's static content.
 */
package com.dorritia.honeyVem.member.mine.ui.integration

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorritia.honeyVem.member.R

class IntegrationItemAdapter(val context: Context,var data:List<String>) :RecyclerView.Adapter<IntegrationItemAdapter.ViewHolder>(){
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.item_integration_item, parent, false)
        return ViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return 3
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
    }
}
