/*
 * Renders ranking rows from RankingListBean items: rank number, avatar, nickname, sign-in days and
 * a level badge. Row styling depends on the adapter position, not on the rank field. Even
 * positions get a tinted background and odd positions a white one, and the first three positions
 * show the iv_ranking image with white rank text. The badge drawable comes from getRankLevelImg
 * for the item's level.
 */
package com.dorritia.honeyVem.member.mine.ui.level

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.mine.ui.level.bean.RankingListBean
import com.dorritia.honeyVem.member.utils.getRankLevelImg
import com.dorritia.honeyVem.member.widget.CircleImageView

class RankingListAdapter(val context: Context, var data: List<RankingListBean>) :
    RecyclerView.Adapter<RankingListAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ranking_list, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val orNull = data.getOrNull(position)
        holder!!.itemView.let {

            // Both branches set the same visibility and text colour; only the background differs.
            // For example, position 4 gets color_1c44D5D5 with color_869897 text, and position 1
            // gets white with white text and the image shown.
            if (position % 2 == 0) {
                it.findViewById<ImageView>(R.id.iv_ranking).visibility = if (position <= 2) View.VISIBLE else View.GONE
                it.findViewById<TextView>(R.id.tv_rank).setTextColor(if (position <= 2) context.resources.getColor(R.color.color_FFFFFFFF) else context.resources.getColor(
                    R.color.color_869897))
                it.findViewById<LinearLayout>(R.id.ll_content_rank).setBackgroundResource(R.color.color_1c44D5D5)
            } else {
                it.findViewById<ImageView>(R.id.iv_ranking).visibility = if (position <= 2) View.VISIBLE else View.GONE
                it.findViewById<TextView>(R.id.tv_rank).setTextColor(if (position <= 2) context.resources.getColor(R.color.color_FFFFFFFF) else context.resources.getColor(
                    R.color.color_869897))
                it.findViewById<LinearLayout>(R.id.ll_content_rank).setBackgroundResource(R.color.color_FFFFFFFF)
            }

            // Zero-padding is keyed on position, not on the rank value: positions 0 to 8 get a
            // leading "0", so rank 3 at position 2 shows "03".
            if (position < 9) {
                it.findViewById<TextView>(R.id.tv_rank).text = "0" + orNull!!.rank.toString()
            } else {
                it.findViewById<TextView>(R.id.tv_rank).text = orNull!!.rank.toString()
            }

            // A null avatar URL is replaced with an empty string before loading.
            Glide.with(context).load(orNull.avatarUrl ?: "").into(it.findViewById<CircleImageView>(R.id.civ_head))

            it.findViewById<TextView>(R.id.tv_name).text = orNull.nickname ?: ""

            // A null signDays leaves only the "天" suffix.
            it.findViewById<TextView>(R.id.tv_days).text = "${orNull.signDays ?: ""}天"


            // level must be non-null and convertible with toInt, because both are forced here and
            // below.
            val level = orNull.level!!


            // The drawable is fetched for every level, including levels of 10 and above where it
            // is then not used.
            val drawable = context.getDrawable(context.getRankLevelImg(level.toInt()))

            // Only levels below 10 get the badge on the left of tv_days.
            if (level.toInt() < 10) {
                drawable.setBounds(
                    0, 0,
                    // 这两项为控制图片的宽度，如果不设置，则不显示图片
                    drawable.minimumWidth, drawable.minimumHeight

                )

                it.findViewById<TextView>(R.id.tv_days).setCompoundDrawables(drawable, null, null, null)

            } else {

                // Clearing every compound drawable here also removes a badge left behind when this
                // holder is reused from a row with a level below 10.
                it.findViewById<TextView>(R.id.tv_days).setCompoundDrawables(null, null, null, null)
            }
        }
    }


}
