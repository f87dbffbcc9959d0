/*
 * Renders welfare cards in a RecyclerView and sends every tap to one callback supplied by the
 * caller. Each bind first calls switchViewType, which uses three flags to set the colours, the
 * background, the shopping button and the greyed overlay. The flags are the owner flag, the used
 * state (cupCount of 0 or less) and the overdue flag. bind then fills the text fields. The
 * callback's Boolean tells the shopping button apart from the card body. The button check in bind
 * reads the visibility that switchViewType has just set, so that call must come first.
 */
package com.dorritia.honeyVem.member.mine.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.mine.ui.bean.WelfareItemBean
import com.dorritia.honeyVem.member.utils.ShapeSelectorUtils
import com.smile.sdk.utils.UnitUtils

class BridgeCardAdapter(
    val context: Context
    , var datas: List<WelfareItemBean>
    , private val onClickListener: (isClickBtnShopping: Boolean, view: View, pos: Int, welfareItemBean: WelfareItemBean) -> Unit) :
    RecyclerView.Adapter<BridgeCardAdapter.BridgeCardViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): BridgeCardViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_bridge_card, parent, false)
        return BridgeCardViewHolder(itemView, onClickListener)
    }

    /**
     * Binding reads datas by position, so a replacement list must be assigned before the
     * RecyclerView asks for items again.
     */
    override fun getItemCount(): Int = datas.size

    override fun onBindViewHolder(holder: BridgeCardViewHolder?, position: Int) {
        holder?.bind(position, datas[position])
    }

    class BridgeCardViewHolder(
        val view: View
        , val onClickListener: (isClickBtnShopping: Boolean, view: View, pos: Int, welfareItemBean: WelfareItemBean) -> Unit) : RecyclerView.ViewHolder(view) {

        /**
         * One rounded drawable is built per holder, with a 4 dp radius converted to pixels. It is
         * reused as the overlay background on every bind of that holder.
         */
        private val rectangleDrawable: Drawable = ShapeSelectorUtils.createRectangleWithRadius(
            view.context
            , "#56032627"
            , UnitUtils.dp2px(view.context, 4f))

        fun bind(position: Int, data: WelfareItemBean) {
            // Used is derived from the count: a card with cupCount 0 or -1 counts as used, while
            // cupCount 3 does not.
            switchViewType(data.isMy, data.cupCount <= 0, data.isLose)
            view.findViewById<Button>(R.id.btn_shopping_list)
                .run {
                    // The button is visible only on the user's own cards, so the shopping listener
                    // is attached only to those.
                    if (this.visibility == View.VISIBLE) {
                        view.findViewById<Button>(R.id.btn_shopping_list)
                            .setOnClickListener {
                                onClickListener(true, it, position, data)
                            }
                    }
                }

            // A tap anywhere else on the card reports false with the same position and item.
            view.setOnClickListener {
                onClickListener(false, it, position, data)
            }
            with(view.findViewById<TextView>(R.id.tv_bridge_card_name)) {
                text = data.welfareName
            }
            with(view.findViewById<TextView>(R.id.tv_validity)) {
                text = "${data.endDate}过期"
            }
            with(view.findViewById<TextView>(R.id.tv_cup_number)) {
                text = data.cupCount.toString()
            }
            // For suitableType 0 a fixed label is shown. Any other value lists the applySkuName of
            // every rangeUses entry.
            if (data.suitableType == 0) {
                with(view.findViewById<TextView>(R.id.tv_apply_goods)) {
                    text = "全部"
                }
            } else {
                var listStr = ""
                for ((index, bean) in data.rangeUses.withIndex()) {
                    // Entries are joined with " | ", and nothing follows the last one. Names A, B
                    // and C give "A | B | C", one name gives just that name, and an empty
                    // rangeUses gives an empty string.
                    listStr += if (index == (data.rangeUses.size - 1)) {
                        "${bean.applySkuName}"
                    } else {
                        "${bean.applySkuName} | "
                    }
                }
                with(view.findViewById<TextView>(R.id.tv_apply_goods)) {
                    text = listStr
                }
            }
            with(view.findViewById<TextView>(R.id.tv_cardholder)) {
                // On the user's own card a fixed label replaces userName.
                text = if (data.isMy) {
                    "我"
                } else {
                    data.userName
                }
            }
        }

        private fun switchViewType(isMyself: Boolean, isUsed: Boolean, isOverdue: Boolean) {
            // One colour is chosen from ownership and applied to every label and value below, so
            // own cards and others' cards are tinted as a whole.
            val color = view.resources.getColor(
                if (isMyself) {
                    R.color.color_CDA43C
                } else {
                    R.color.color_00D549
                }
            )
            // The card background image also switches on ownership, matching the colour choice
            // above.
            with(view.findViewById<RelativeLayout>(R.id.rl_card_container)) {
                setBackgroundResource(
                    if (isMyself) {
                        R.mipmap.bg_bridge_card_my
                    } else {
                        R.mipmap.bg_bridge_card
                    }
                )
            }

            with(view.findViewById<TextView>(R.id.tv_validity)) {
                setTextColor((color))
            }

            with(view.findViewById<TextView>(R.id.tv_label_cup_number)) {
                setTextColor((color))
            }

            with(view.findViewById<TextView>(R.id.tv_cup_number)) {
                setTextColor((color))
            }

            with(view.findViewById<TextView>(R.id.tv_cup_number_unit)) {
                setTextColor((color))
            }

            with(view.findViewById<TextView>(R.id.tv_label_apply_goods)) {
                setTextColor((color))
            }

            with(view.findViewById<TextView>(R.id.tv_apply_goods)) {
                setTextColor((color))
            }

            with(view.findViewById<TextView>(R.id.tv_label_cardholder)) {
                setTextColor((color))
            }
            with(view.findViewById<TextView>(R.id.tv_cardholder)) {
                setTextColor((color))
            }

            // The button is hidden with GONE rather than INVISIBLE, so it takes no space on
            // others' cards.
            view.findViewById<Button>(R.id.btn_shopping_list)
                .run {
                    visibility = if (isMyself) View.VISIBLE else View.GONE
                }

            (isUsed || isOverdue).run {
                if (this) {
                    with(view.findViewById<FrameLayout>(R.id.fl_used_modal)) {
                        val params = this.layoutParams
                        // The overlay height depends on ownership: 215 dp for own cards and 185 dp
                        // otherwise, converted to pixels. Assigning layoutParams back makes the
                        // view apply the new height.
                        params.height = UnitUtils.dp2px(view.context, if (isMyself) {
                            215f
                        } else {
                            185f
                        })
                        layoutParams = params
                        background = rectangleDrawable
                        visibility = View.VISIBLE
                        if (isUsed) {
                            view.findViewById<ImageView>(R.id.iv_used)
                                .run { visibility = View.VISIBLE }
                            view.findViewById<ImageView>(R.id.iv_overdue)
                                .run { visibility = View.GONE }
                        } else if (isOverdue) {
                            view.findViewById<ImageView>(R.id.iv_used)
                                .run { visibility = View.GONE }
                            view.findViewById<ImageView>(R.id.iv_overdue)
                                .run { visibility = View.VISIBLE }
                        }
                    }
                } else {
                    // Hiding the overlay explicitly matters because holders are recycled, and an
                    // earlier used or overdue item would otherwise leave it showing.
                    with(view.findViewById<FrameLayout>(R.id.fl_used_modal)) {
                        this.visibility = View.GONE
                    }
                }
            }
        }

    }


}
