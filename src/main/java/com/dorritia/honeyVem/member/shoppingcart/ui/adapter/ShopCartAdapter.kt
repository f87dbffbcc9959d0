/*
 * Binds a list of cart items to RecyclerView rows that show an image, name, price, a spec summary
 * and either a selection icon with a quantity counter or, for order rows, a fixed "x N" count.
 * Each bind reads the item's bean, builds a spec text from its spec map or JSON fields and wires
 * the row's click, long-click and counter listeners. Quantity changes and delete-all go through
 * editCart, which sends the new count to the server and posts refresh events on success. Selection
 * changes mutate the bean in place and are reported through the item-changed listener.
 */
package com.dorritia.honeyVem.member.shoppingcart.ui.adapter

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.event.RefreshGWC
import com.dorritia.honeyVem.member.event.RefreshShopping
import com.dorritia.honeyVem.member.goods.GoodsDetailActivity
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.inter.OnItemClickListener
import com.dorritia.honeyVem.member.inter.OnMyItemLongClickListener
import com.dorritia.honeyVem.member.inter.onDialogInterface
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.CartItemBean
import com.dorritia.honeyVem.member.shoppingcart.ui.bean.SpecBean
import com.dorritia.honeyVem.member.utils.editCartItem
import com.dorritia.honeyVem.member.utils.showDeleteAllDialog
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.widget.CountNumTextView
import com.google.gson.Gson
import com.smile.sdk.utils.UnitUtils
import kotlinx.android.synthetic.main.item_shop_cart_view.view.*

import org.greenrobot.eventbus.EventBus

/**
 * Context is used to inflate rows, load images, show dialogs and toasts, and start the detail
 * screen. The data list is read by position on each bind, and its beans are mutated in place for
 * selection and spec text.
 */
class ShopCartAdapter(val context: Context,var data: List<CartItemBean>) : RecyclerView.Adapter<ShopCartAdapter.ViewHolder>() {
    /**
     * This must be set before a user taps a selection icon, since the toggle calls it without a
     * null check.
     */
    private var onItemClickListener: OnItemClickListener? = null
    private var onMyItemLongClickListener: OnMyItemLongClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_shop_cart_view, parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // Expects position to be within data, since a missing entry fails the non-null assertion.
        var info: CartItemBean = data.getOrNull(position)!!
       var param:ParamGoogs?=null
       holder!!.itemView.let {
           // param1 must be non-null; an empty string leaves param null. The counter listeners
           // capture param and change its packingBagNumber, so those changes travel with the next
           // edit.
           if (info.param1!!.isNotEmpty()){
                param=JSON.parseObject(info.param1, ParamGoogs::class.java)

           }
           // Order rows hide the selection icon, so they take left padding as well; cart rows
           // leave the left edge to the icon.
           val  dp= UnitUtils.dp2px(context,15F)
         if (info.isOrder){
             it.item_cart_product_select_iv.visibility=View.GONE
             it.ll_shopcart_item.setPadding(dp,dp,dp,0)
             it.tv_order_item.visibility=View.VISIBLE
             // For example, a count of 3 shows "x 3".
             it.tv_order_item.text = "x ${info.count!!.toInt()}"
             //不显示数量
             it.count_tv.visibility=View.GONE
             it.tv_tuijian.visibility=View.GONE
         }else{
             //显示选择的选项
             it.item_cart_product_select_iv.visibility=View.VISIBLE
             it.ll_shopcart_item.setPadding(0,dp,dp,0)
             it.tv_order_item.visibility=View.GONE
             //显示数量的文本框
             it.count_tv.visibility=View.VISIBLE
         }
          // Only the row flagged isFirst shows the group header, so a header appears once above
          // its group's rows.
          if (info.isFirst){
              it.ll_cart_head.visibility=View.VISIBLE
              it.item_cart_store_name_tv.text =if (info.isOrder){"订单信息"}else{
                  info.showClassName
              }
          }else{
              it.ll_cart_head.visibility=View.GONE
          }
              //确定那个选择么
              if (info.isSelect) {
                  it.item_cart_product_select_iv.setImageResource(R.mipmap.xuanze)
              } else {
                  it.item_cart_product_select_iv.setImageResource(R.mipmap.weixuanze)
              }
              it.tv_item_guige.visibility=if (info.specAttr==null&&info.specAttrStr!!.isEmpty()) View.INVISIBLE else View.VISIBLE
           // The toggle changes the bean, redraws every row so the icon updates, and then reports
           // index 0 rather than this row's position.
           it.item_cart_product_select_iv.setOnClickListener{
             // 选择与取消选中的商品
             info.isSelect = !info.isSelect
             notifyDataSetChanged()
             onItemClickListener!!.onItemClick(0)
         }
           // 组装一下 数据
               it.count_tv.setNum(info.count!!.toInt())
               //设置当前的名字
               it.item_cart_product_name_tv.text = info.skuFullName ?: info.spuFullName
               //设置当前的价格
               it.tv_price.text=info.salePrice
               // 图片信息
               Glide.with(context).load(info.smallImgUrl ?:info.mainImgUrl ).into(it.item_cart_product_pic_iv)
               // Collects the spec text for this row; it is later prefixed with any combo spec
               // names.
               var remark: StringBuilder = StringBuilder()
               // Spec source order is: the first SKU's map, then the item's own map, then the
               // item's specAttr JSON, then the first SKU's specAttr JSON. JSON that fails to
               // parse is ignored and the next source is tried.
               var specBean: SpecBean? =  if (info.skuList.isNotEmpty()){
                    info.skuList[0].specAttrMap
               }else {
                    info.specAttrMap
               }
               if (specBean==null&&!TextUtils.isEmpty(info.specAttr)){
                   try {
                       specBean= Gson().fromJson(info.specAttr, SpecBean::class.java)
                   }catch (e:Exception){}
                 }
               if(specBean==null && info.skuList!=null && info.skuList.isNotEmpty()  && !TextUtils.isEmpty(info.skuList[0].specAttr)){
                   try {
                       specBean= Gson().fromJson(info.skuList[0].specAttr, SpecBean::class.java)
                   }catch (e:Exception){}
               }
               if (specBean!=null){
                   // Only these three fields count. Each part except the last ends with a comma,
                   // so with only the first two set the text ends in a comma.
                   if (specBean.nongdu!=null || specBean.wendu!=null || specBean.beigai!=null){
                       it.tv_item_guige.visibility=View.VISIBLE
                       if (specBean.nongdu!=null){
                           remark.append("浓度:${specBean.nongdu},")
                       }
                       if (specBean.wendu!=null){
                           remark.append("温度:${specBean.wendu},")
                       }
                       if (specBean.beigai!=null){
                           remark.append("杯盖:${specBean.beigai}")
                       }
                   }else{
                       it.tv_item_guige.visibility=View.INVISIBLE
                   }
               }else{
                   it.tv_item_guige.visibility=View.INVISIBLE
               }
               // param1 is parsed again here with Gson. Combo names go first, each followed by a
               // comma; names [x, y] with spec text "R" give "x,y,R". The catch path writes the
               // same text, so a parse failure still shows the spec part.
               try {
                   var par=Gson().fromJson(info.param1, ParamGoogs::class.java)
                   if (par!=null && par.comSpecNames!=null && par.comSpecNames.size>0){
                       var remark1: StringBuilder = StringBuilder()
                       par.comSpecNames.forEach {
                           remark1.append(it)
                           remark1.append(",")
                       }
                       remark1.append(remark.toString())
                       remark=remark1
                   }
                   it.tv_item_guige.text=remark.toString()
                   // The built text is cached on the bean, so it stays available after the row is
                   // bound.
                   info.specAttrStr=remark.toString()
               }catch (e:Exception){
                 it.tv_item_guige.text=remark.toString()
                   info.specAttrStr=remark.toString()
               }

               it.count_tv.addOnNumberNormalChanged(object : CountNumTextView.OnNumberNormalChanged {
                        override fun onAdd(number: String) {
                            editCart(it.count_tv,info,number,position,param)
                        }

                        override fun onDel(number: String) {
                            // Lowering the quantity also caps the packing bag count at the new
                            // quantity. For example, going from 3 to 2 with a packingBagNumber of
                            // 3 sets it to 2.
                            if (param!=null){
                                if (number.toInt() < param!!.packingBagNumber){
                                    param!!.packingBagNumber=number.toInt()
                                }
                            }
                            editCart(it.count_tv,info,number,position,param)
                        }
                    })

               it.count_tv.addOnDelOrAddAllState(object : CountNumTextView.OnDelOrAddAllState{
                        override fun onAddAll() {
                        }

                        // The edit to "0" is sent only when the dialog confirms, and then the
                        // packing bag count is zeroed first. Returning false is handed back to the
                        // counter view.
                        override fun onDeleteAll(): Boolean {
                            context.showDeleteAllDialog(context,object : onDialogInterface{
                                override fun refresh() {
                                    if (param!=null){
                                        param!!.packingBagNumber=0
                                    }
                                    editCart(it.count_tv,info,"0",position,param)
                                }
                            }).show()
                            return false
                        }
                    })

         // Only cart rows open the goods detail; "iszh" is true when the item has SKUs.
         it.setOnClickListener {
            if(!info.isOrder){
             val i= Intent(context, GoodsDetailActivity::class.java)
             i.putExtra("iszh",!info.skuList.isEmpty())
             i.putExtra("id",info.spuId)
             context.startActivity(i)
            }
         }
         // Reports this row's position and item id. Returning true consumes the long press even
         // when no listener is set.
         it.setOnLongClickListener {
             if (onMyItemLongClickListener != null) {
                 onMyItemLongClickListener!!.onItemClick(position, info.id.toString())
             }
             true
         }
       }
    }

    /**
     * Sends the new count for the item's id together with param as JSON, or an empty string when
     * param is null. The bean's count is not changed here; on success the two posted events
     * trigger a reload elsewhere.
     */
    private fun editCart(countTv: CountNumTextView, info: CartItemBean, number:String, position:Int,param: ParamGoogs?){
        editCartItem(info.id!!,number,object : HoneyCallBack(){
            override fun onSuccess(result: String?) {
                EventBus.getDefault().post(RefreshGWC())
                EventBus.getDefault().post(RefreshShopping())
            }
            override fun onFail(responseBean: HoneyResponseBean?) {
               // The shown number goes back to the item's count. For example, a failed add from 3
               // to 4 shows 3 again.
                countTv.setNum(info.count!!.toInt())
                // Assumes the failure callback always receives a response bean.
                showShortToast(context,responseBean!!.returnMessage)
            }
        },if (param==null){""}else{JSON.toJSONString(param)})
    }

    override fun getItemCount(): Int = data.size

    /**
     * Holds no view references; rows reach their child views through the synthetic extensions on
     * itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun setOnItemChangedListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnMyItemLongClickListener(onMyItemLongClickListener: OnMyItemLongClickListener) {
        this.onMyItemLongClickListener = onMyItemLongClickListener
    }
}
