/*
 * Drives the wallet top-up list, where every row but the last shows a fixed amount and the last
 * row takes a custom amount. Tapping any row toggles its selection and clears every other row's
 * flag in the shared data list, then redraws all rows. Text typed into the custom field goes to
 * the registered OnItemClickListener with the row position and is stored on that row's bean, so it
 * survives rebinding.
 */
package com.dorritia.honeyVem.member.mine.ui.wallet

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.inter.OnItemClickListener
import com.dorritia.honeyVem.member.mine.ui.wallet.bean.WalletItemsBean
import kotlinx.android.synthetic.main.item_my_wallet.view.*

class MyWalletAdapter(val context: Context, var data: List<WalletItemsBean>) :
    RecyclerView.Adapter<MyWalletAdapter.ViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MyWalletAdapter.ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_wallet, parent, false))


    // Binds one row: the selected flag picks the background, and position picks the fixed or
    // custom layout. For example, with four items, positions 0 to 2 show actual and gift amounts,
    // and position 3 shows the custom field.
    override fun onBindViewHolder(holder: MyWalletAdapter.ViewHolder?, position: Int) {

        val info = data.getOrNull(position)

        holder!!.itemView.apply {
            ll_guding.setBackgroundResource(if (info!!.isSelect) R.mipmap.mask else R.mipmap.chongzhi)
            // The last item holds the custom amount input
            if (position == data.size - 1) {
                ll_custom.visibility = View.VISIBLE
                ll_guding.visibility = View.GONE
            } else {
                ll_guding.visibility = View.VISIBLE
                ll_custom.visibility = View.GONE
                tv_item_actualAmount.text = info.actualAmount
                tv_item_giftAmount.text = "充¥${info.actualAmount}赠¥${info.giftAmount}"
            }
            custom_amount.setText(info.customAmount)
            setOnClickListener {
                // Keeps at most one row selected: with row 1 selected, tapping row 1 deselects it,
                // while tapping row 2 selects row 2 and clears row 1.
                data.forEachIndexed { index, walletItemsBean ->
                    if (index == position) {
                        walletItemsBean.isSelect = !walletItemsBean.isSelect
                    } else {
                        walletItemsBean.isSelect = false
                    }
                }
                // The whole list redraws because one tap can change the backgrounds of two rows.
                notifyDataSetChanged()
            }

            custom_amount.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The listener gets the untrimmed text, while the bean keeps a trimmed copy.
                    onItemClickListener?.onItemClick(position, holder.itemView.custom_amount.text.toString())
                    info.customAmount = holder.itemView.custom_amount.text.toString().trim()
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }
            })
        }

    }

    fun addOnItemClickListener(onItemClickListener: OnItemClickListener){
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int = data.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
