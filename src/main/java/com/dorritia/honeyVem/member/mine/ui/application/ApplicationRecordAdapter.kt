/*
 * Binds each AppliItemBean to a row whose message text depends on status: "audit" shows a pending
 * note, "pass" shows the coupon count and a remark, and any other status shows the rejection text.
 * It reads the list it was given, so rows follow the activity's changes once notified. Tapping a
 * row opens the detail screen, passing the item as a JSON string.
 */
package com.dorritia.honeyVem.member.mine.ui.application

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.utils.startApplicationRecordDetail
import kotlinx.android.synthetic.main.item_application_record.view.*

class ApplicationRecordAdapter(val context:Context,var data:MutableList<AppliItemBean>) :
        RecyclerView.Adapter<ApplicationRecordAdapter.ViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_application_record,parent,false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        // getOrNull is followed by info!!, so an out-of-range position still throws.
        val info = data.getOrNull(position)
        holder!!.itemView.let {
            // Province, city, district and street are joined with no separators.
            it.tv_app_address.text = "申请地址：" + info!!.provinceName + info.cityName + info.districtName + info.address
            it.tv_app_time.text = info.createDate

            if (info.status == "audit"){
                it.tv_app_coupon.text = "暂无回复，正在处理中…"
                it.tv_app_status.visibility = View.GONE
            } else if (info.status == "pass"){
                // Coupon count is the number of comma-separated ids; for example "5,8,9" gives 3.
                // A null couponIds on a passed item throws.
                val ids = info.couponIds!!.split(",")
                it.tv_app_coupon.text = "系统赠送您" + ids.size + "张满减券，" + "请到“我的-优惠券”前往查看！"
                // A null or empty remark falls back to the default success text.
                if (TextUtils.isEmpty(info.auditRemark)) {
                    it.tv_app_status.text = "恭喜您，设备申请成功。请等待安装！"
                }else{
                    it.tv_app_status.text = info.auditRemark
                }
                // Visibility is set in every branch because a recycled row keeps the previous
                // item's state.
                it.tv_app_status.visibility = View.VISIBLE
            } else {
                it.tv_app_coupon.text = "审核未通过"
                it.tv_app_status.visibility = View.GONE
            }

            it.item_application_content.setOnClickListener {
                // The item is serialised with fastjson so it can be passed to the detail screen as
                // a string.
                context.startApplicationRecordDetail(context,JSON.toJSONString(info))
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
