/*
 * Binds each CartItemBean in data to one inflated item_low_stock_good row in a RecyclerView.
 * onCreateViewHolder inflates a plain holder, onBindViewHolder fills the row's views from the bean
 * at that position, and getItemCount reports data.size.
 */
package com.dorritia.honeyVem.member.shoppingcart.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CartItemBean

class LowStocksGoodsAdapter(val context: Context, var data: List<CartItemBean>) :
    RecyclerView.Adapter<LowStocksGoodsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the view to RecyclerView.
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_low_stock_good, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // A position outside data makes getOrNull return null, so !! throws NullPointerException.
        data.getOrNull(position)!!.apply {
            holder!!.itemView.run {
                // INVISIBLE rather than GONE keeps the spec label's space, so rows stay aligned.
                findViewById<TextView>(R.id.tv_item_guige).visibility =
                        if (this@apply.specAttr == null) View.INVISIBLE else View.VISIBLE
                findViewById<TextView>(R.id.item_cart_product_name_tv).text =
                        this@apply.skuFullName ?: this@apply.spuFullName
                // Falls back from salePrice to price, then to the literal "1" when both are null.
                findViewById<TextView>(R.id.tv_price).text =
                        this@apply.salePrice ?: this@apply.price ?: "1"
                // When mainImgUrl is null, skuList must be non-empty or indexing its first entry
                // throws.
                Glide.with(context)
                    .load(this@apply.mainImgUrl ?: this@apply.skuList[0].mainImgUrl)
                    .into(findViewById<ImageView>(R.id.item_cart_product_pic_iv))
                findViewById<TextView>(R.id.tv_item_guige).text =
                        this@apply.specAttr ?: ""
                // Goods of type PMS0401 only show whether stock is available, others show the count
                findViewById<TextView>(R.id.tv_stock).text =
                        "库存：" + if ("PMS0401" == this@apply.spuType) {
                            // Only the exact string "0" counts as out of stock.
                            if (this@apply.surplusStock == "0") "无" else "有"
                        } else {
                            "${this@apply.surplusStock}"
                        }
                // A null skuCount shows as "x 0".
                findViewById<TextView>(R.id.tv_count).text =
                        "x ${this@apply.skuCount ?: "0"}"

            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
