/*
 * Shows family member rows in a RecyclerView and sends taps on a row, its cancel button or its
 * agree button to one callback, tagged with a ClickTypeFamilyItem. Each bind sets the listeners
 * first. It then calls refreshViewType, which uses the item's isApply flag and the previous item
 * to choose the header and the buttons. Last it calls bind, which fills the name, role, title and
 * avatar in lower or upper mode. refreshType only switches that mode for later binds; it calls no
 * notify method, so rows already on screen keep their old text until they are rebound.
 */
package com.dorritia.honeyVem.member.mine.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.mine.ui.bean.FamilyItemBean
import com.dorritia.honeyVem.member.widget.CircleImageView

/**
 * dataList is read by adapter position, and the callback gets the tapped item together with which
 * control was tapped.
 */
class FamilyListAdapter(val context: Context, val dataList: List<FamilyItemBean>,
                        val onCLickItemListener: ((item: FamilyItemBean,
                                                   type: ClickTypeFamilyItem) -> Unit)
): RecyclerView.Adapter<FamilyListAdapter.FamilyListViewHolder>(){

    /**
     * Starts true; it picks name, role and title text in bind, and only refreshType changes it.
     */
    private var isLower = true

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): FamilyListViewHolder {
        return FamilyListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_family_list, parent, false))
    }

    /**
     * Each listener reads dataList[position] when tapped, so the list must keep that item at that
     * index until the row is rebound.
     */
    override fun onBindViewHolder(holder: FamilyListViewHolder?, position: Int) {

        holder?.itemView?.setOnClickListener {
            onCLickItemListener(dataList[position], ClickTypeFamilyItem.itemClick)
        }

        holder?.itemView?.findViewById<TextView>(R.id.tv_apply_cancel)?.setOnClickListener {
            onCLickItemListener(dataList[position], ClickTypeFamilyItem.cancelClick)
        }

        holder?.itemView?.findViewById<TextView>(R.id.tv_apply_agree)?.setOnClickListener {
            onCLickItemListener(dataList[position], ClickTypeFamilyItem.agreeClick)
        }

        // The first row has no previous item, so null is passed and only the first-row rule can
        // show its title.
        holder?.refreshViewType(dataList[position], position,
            if (position==0) null else dataList[position-1])
        holder?.bind(dataList[position], isLower)
    }

    fun refreshType(isLower: Boolean) {
        this.isLower = isLower
    }

    class FamilyListViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        /**
         * Lower mode shows the member name and role; upper mode shows superMemberName and hides
         * the role. Title text is set here, but refreshViewType decides whether the title is
         * visible.
         */
        fun bind(data: FamilyItemBean, isLower: Boolean) {
            if (isLower) {
                view.findViewById<TextView>(R.id.tv_name).text = data.name
                view.findViewById<TextView>(R.id.tv_role).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_role).text = data.roleName
                view.findViewById<TextView>(R.id.tv_title).text = "我的下级账号"
            }else {
                view.findViewById<TextView>(R.id.tv_name).text = data.superMemberName
                view.findViewById<TextView>(R.id.tv_role).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_title).text = "我的上级账号"
            }
            // The same default head image is used as the placeholder and when loading fails, so a
            // null or broken avatarUrl still shows a picture.
            Glide.with(view.context).load(data.avatarUrl).apply(RequestOptions.errorOf(R.drawable.mine_default_head_image).placeholder(R.drawable.mine_default_head_image)).into(view.findViewById<CircleImageView>(R.id.civ_head))
        }

        fun refreshViewType(data: FamilyItemBean, position: Int, prevData: FamilyItemBean? = null) {
            // Apply rows never show a title; for items [apply, member, member] only index 1 shows
            // it, and for [member, member] only index 0.
            view.findViewById<TextView>(R.id.tv_title).visibility = if (position == 0 && !data.isApply)  View.VISIBLE
                else if (prevData != null && prevData.isApply && !data.isApply) View.VISIBLE
                else View.GONE

            // Apply rows hide the arrow and show cancel and agree; other rows show only the arrow.
            val isApply = data.isApply
            view.findViewById<ImageView>(R.id.iv_tag_arrow).visibility = if (isApply) View.GONE else View.VISIBLE
            view.findViewById<TextView>(R.id.tv_apply_cancel).visibility = if (isApply) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tv_apply_agree).visibility = if (isApply) View.VISIBLE else View.GONE
        }
    }
}
