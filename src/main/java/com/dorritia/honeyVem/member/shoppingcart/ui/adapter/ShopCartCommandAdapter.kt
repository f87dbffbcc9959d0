/*
 * Shows a list of goods under a fixed "更多添加" header and lets each row be added to the cart or
 * opened in detail. Each row reuses the cart item layout, but the select icon and count control
 * are hidden and an action button is shown. The button either posts a one-unit cart add for the
 * item's `mdmSku` or opens a spec dialog. A row tap opens goods detail. A successful add posts
 * `RefreshGWC` on EventBus. Because `data` is a `var`, replacing it needs a notify call before the
 * list redraws.
 */
package com.dorritia.honeyVem.member.shoppingcart.ui.adapter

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
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyContext
import com.dorritia.honeyVem.member.base.HoneyNetUtils
import com.dorritia.honeyVem.member.base.HoneyUrl
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.RefreshGWC
import com.dorritia.honeyVem.member.goods.GoodsListBean
import com.dorritia.honeyVem.member.showLongToast
import com.dorritia.honeyVem.member.utils.showMuGuigeDialog
import com.dorritia.honeyVem.member.utils.showShopGuigeDialog
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.utils.startGoodsDetailActivity
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.smile.sdk.utils.UnitUtils

import org.greenrobot.eventbus.EventBus

class ShopCartCommandAdapter(val context: Context, var data: List<GoodsListBean.ListItemBean>) : RecyclerView.Adapter<ShopCartCommandAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_cart_view, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // `getOrNull` yields null past the end, but `itemBean` is dereferenced with `!!` below, so
        // `position` must lie within `data`.
        val itemBean = data.getOrNull(position)
        // 15dp in pixels, used below for left, top and right padding, with bottom padding left at
        // 0.
        val padding = UnitUtils.dp2px(context, 15f)

        // Only row 0 carries the header, so the header is part of that row rather than a separate
        // item. The else branch must reset it to GONE, or a recycled row-0 view would keep showing
        // it.
        if (position == 0) {
            holder!!.itemView.findViewById<LinearLayout>(R.id.ll_cart_head).visibility = View.VISIBLE
            holder!!.itemView.findViewById<TextView>(R.id.item_cart_store_name_tv).text = "更多添加"
        } else {
            holder!!.itemView.findViewById<LinearLayout>(R.id.ll_cart_head).visibility = View.GONE
        }
        // The layout is shared with cart rows, so every bind must set the padding and the
        // visibility of the select icon, the button and the count widget.
        holder!!.itemView.findViewById<LinearLayout>(R.id.ll_shopcart_item).setPadding(padding, padding, padding, 0)
        holder!!.itemView.findViewById<ImageView>(R.id.item_cart_product_select_iv).visibility = View.GONE
        holder!!.itemView.findViewById<TextView>(R.id.tv_tuijian).visibility = View.VISIBLE
        holder!!.itemView.findViewById<CountNumTextView>(R.id.count_tv).visibility = View.GONE

        //商品图
        Glide.with(context).load(itemBean!!.smallImgUrl).into(holder!!.itemView.findViewById<ImageView>(R.id.item_cart_product_pic_iv))
        //商品名
        holder!!.itemView.findViewById<TextView>(R.id.item_cart_product_name_tv).text = itemBean.spuFullName
        //规格标签
        var gg = ""
        // Each label name is followed by "|" and then the stock text is added. For example, labels
        // A and B with `kc()` giving 5 produce "A|B|库存：5".
        itemBean.labels.forEach {
            gg = gg + it.labelName + "|"
        }
        holder!!.itemView.findViewById<TextView>(R.id.tv_item_guige).visibility = View.VISIBLE
        holder!!.itemView.findViewById<TextView>(R.id.tv_item_guige).text = gg + "库存：" + itemBean.kc()
        // The same text is kept on the bean in `showkuc`, so it goes along wherever this bean is
        // passed later.
        itemBean.showkuc = gg + "库存：" + itemBean.kc()
        //商品价格
        holder!!.itemView.findViewById<TextView>(R.id.tv_price).text = itemBean.mdmSku.salePrice


        // The label and the click branch below both test `isGWC()`, so "添加购物车" always adds
        // directly and "选规格" always opens a dialog.
        holder!!.itemView.findViewById<TextView>(R.id.tv_tuijian).text = if (itemBean.isGWC()) "添加购物车" else "选规格"

        holder!!.itemView.findViewById<TextView>(R.id.tv_tuijian).setOnClickListener {
            if (!itemBean.isGWC()) {
                // If `isCombined` is 0, the single-product dialog gets the whole bean. Otherwise
                // the other dialog gets id, name, stock and a banner. The banner is the first big
                // image when the list is non-empty, else the small image.
                if (itemBean.isCombined == 0) {
                    context.showShopGuigeDialog(context, itemBean).show()
                } else {
                    var bannerurl = itemBean.smallImgUrl
                    if (itemBean.bigImgUrlList.isNotEmpty()) {
                        bannerurl = itemBean.bigImgUrlList.get(0)
                    }
                    context.showMuGuigeDialog(context, itemBean.id, itemBean.spuFullName, itemBean.kc(), bannerurl).show()
                }
            } else {
                addGWC(itemBean)
            }
        }

        //跳转商品详情
        holder!!.itemView.setOnClickListener {
            // The button has its own listener, so this handler covers taps on the rest of the row.
            context.startGoodsDetailActivity(context, itemBean)
        }

    }

    /**
     * The form posts a fixed count of "1" for the item's default sku and its spu id. `channelNo`
     * is the SN converted to text.
     */
    private fun addGWC(itemBean: GoodsListBean.ListItemBean) {
        val map = HashMap<String, String?>()
        map["spuId"] = itemBean.id
        map["channelNo"] = "" + HoneyContext.getInstance().getSN().toString()
        map["skuId"] = itemBean.mdmSku.id
        map["count"] = "1"
        HoneyNetUtils.post(HoneyUrl.QUERY_CART_ADD, map, object : HoneyCallBack() {
            override fun onSuccess(result: String) {
                // The refresh event is posted before the toast, so listeners reload the cart on
                // every success.
                EventBus.getDefault().post(RefreshGWC())
                showShortToast(context, "添加成功")

            }

            // On failure the server's `returnMessage` is shown and nothing is posted.
            override fun onFail(responseBean: HoneyResponseBean) {
                showLongToast(context, responseBean.returnMessage)
            }
        })
    }

    override fun getItemCount(): Int {
        // Equals the size of `data`, since the header takes no position of its own.
        return data.count()
    }


    /**
     * Holds no view references, so each bind looks its views up again with `findViewById`.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
