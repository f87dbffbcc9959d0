/*
 * Shows one order line item per row so the user can write a goods review or view a review already
 * posted. onBindViewHolder fills in the product picture, name, spec text, price and count. It then
 * switches the row between an editable form and a read-only display, depending on whether
 * commentStatus is "Y" or "y". Edits to the rating and text are written straight back into the
 * item's commentDetailDto, and photos live in the per-position lists of photoBean. updateSubmiy
 * decides whether the submit button is enabled. Submitting uploads any photos first, then
 * submitApplication sends the review, marks the item commented and rebinds every row.
 */
package com.dorritia.honeyVem.member.order.comment

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.goods.ParamGoogs
import com.dorritia.honeyVem.member.order.ui.bean.OrderParseBean
import com.dorritia.honeyVem.member.utils.commitCommend
import com.dorritia.honeyVem.member.utils.showLoadingDialog
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.utils.startPayResultActivity
import com.dorritia.honeyVem.member.utils.upLoadPhotos
import com.dorritia.honeyVem.member.widget.pickimage.PhotoPickerActivity
import com.dorritia.honeyVem.member.widget.recyclerview.NoScrollGridView
import com.dorritia.honeyVem.member.widget.recyclerview.PublishImgAdapter

/**
 * data and photoBean are read by the same position, so photoBean must hold an entry for every
 * index of data; the row count comes from data alone.
 */
class GoodsCommentListAdapter(val context: Context,
                              var data: MutableList<OrderParseBean.RecordsBean.OrderItemDtoListBean>,
                              var photoBean: MutableList<PhotoBean>)
    : RecyclerView.Adapter<GoodsCommentListAdapter.ViewHolder>() {

    /**
     * Passed as the request code to PhotoPickerActivity.startActivity together with the row
     * position, so a picked-photo result can be tied back to one row.
     */
    val CODE_ADD = 0xCE
    /**
     * One dialog shared by all rows and by both the upload step and the commit step; it is created
     * on the first submit and then reused.
     */
    var loading: Dialog? = null

    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_goods_comment, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder?, position: Int) {
        val info = data.getOrNull(position)
        // The !! throws if photoBean is shorter than data. photoList and uploadList are the lists
        // held by the PhotoBean itself, so changes made here survive a rebind of the row.
        val photoList = photoBean.getOrNull(position)!!.photoList
        val uploadList = photoBean.getOrNull(position)!!.uploadList
        // Captured by the upload callback below and replaced there by the parsed server result.
        var photoStrList: List<String> = ArrayList()

        val itemView = holder!!.itemView

        //移除旧的文本监听
        itemView.findViewById<EditText>(R.id.et_remark).let { et_remark ->
            et_remark.tag?.let { tag ->
                et_remark.tag.let { tag ->
                    if (tag is TextWatcher) {
                        // The watcher stored in the tag by the previous bind must come off before
                        // setText below. Otherwise a recycled view would push this row's text into
                        // another row's bean.
                        et_remark.removeTextChangedListener(itemView.findViewById<EditText>(R.id.et_remark).tag as TextWatcher)
                    }
                }
            }
        }
        // Cleared before the isChecked calls below, so that setting the buttons from saved data
        // does not run the listener and rewrite evaluate.
        itemView.findViewById<RadioGroup>(R.id.rp_comment).let { rp_comment ->
            rp_comment.setOnCheckedChangeListener(null)
        }
        if (!TextUtils.isEmpty(info!!.mainImgUrl)) {
            Glide.with(context).load(info.mainImgUrl).into(itemView.findViewById<ImageView>(R.id.item_cart_product_pic_iv))
        } else {
            // Falls back to the first entry of itemDtoList, which throws if that list is empty.
            Glide.with(context).load(info.itemDtoList[0].mainImgUrl).into(itemView.findViewById<ImageView>(R.id.item_cart_product_pic_iv))

        }
        if (!TextUtils.isEmpty(info.skuName)) {
            itemView.findViewById<TextView>(R.id.item_cart_product_name_tv).text = info.skuName
        } else {
            itemView.findViewById<TextView>(R.id.item_cart_product_name_tv).text = info.spuName
        }
        var guigeBuilder = StringBuilder()
        // The first itemDtoList entry's specAttrMap is preferred over the item's own map. Each
        // JSON key becomes "key:value,", so {"color":"red"} gives "color:red,", with the trailing
        // comma kept. A parse error is only logged, and the spec line shows whatever was appended
        // before it.
        if (info.itemDtoList != null && info.itemDtoList.isNotEmpty() && !TextUtils.isEmpty(info.itemDtoList[0].specAttrMap)) {
            try {
                val jsonObject = JSON.parseObject(info.itemDtoList[0].specAttrMap)
                if (jsonObject != null) {
                    for (it in jsonObject.keys) {
                        guigeBuilder.append(it + ":" + jsonObject[it] + ",")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else if (!TextUtils.isEmpty(info.specAttrMap)) {
            try {
                val jsonObject = JSON.parseObject(info.specAttrMap)
                if (jsonObject != null) {
                    for (it in jsonObject.keys) {
                        guigeBuilder.append(it + ":" + jsonObject[it] + ",")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        //如果有第三方的自定义规格,则做处理
        val param1 = info.param1
        // Custom spec names are put in front of the parsed specs. For example, comSpecNames
        // ["A","B"] plus "color:red," gives "A,B,color:red,". If param1 fails to parse, the plain
        // spec text is kept.
        if (param1.isNotEmpty()) {
            try {
                val paramGoogs = JSON.parseObject(info.param1, ParamGoogs::class.java)
                val sb = StringBuilder("")
                paramGoogs.comSpecNames.forEach {
                    sb.append(it).append(",")
                }
                sb.append(guigeBuilder)
                guigeBuilder = sb
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        itemView.findViewById<TextView>(R.id.tv_item_guige).let { tv_item_guige ->
            tv_item_guige.text = guigeBuilder
        }
        itemView.findViewById<TextView>(R.id.tv_price).let { tv_price ->
            tv_price.text = info.price
        }
        itemView.findViewById<TextView>(R.id.tv_order_item).let { tv_order_item ->
            tv_order_item.text = "x " + info.skuCount
        }

        //设置评论好中差，内容
        val evaluate = info.commentDetailDto.evaluate
        // An empty evaluate becomes "0" and falls through to clearCheck. Values 1, 2 and 3 select
        // radio_haoping, radio_zhongping and radio_chaping; a non-numeric value makes toInt throw.
        val codeEvaluate = if (TextUtils.isEmpty(evaluate)) "0" else evaluate
        when (codeEvaluate.toInt()) {
            1 -> {
                itemView.findViewById<RadioButton>(R.id.radio_haoping).let { radio_haoping ->
                    radio_haoping.isChecked = true
                }
            }
            2 -> {
                itemView.findViewById<RadioButton>(R.id.radio_zhongping).let { radio_zhongping ->
                    radio_zhongping.isChecked = true
                }
            }
            3 -> {
                itemView.findViewById<RadioButton>(R.id.radio_chaping).let { radio_chaping ->
                    radio_chaping.isChecked = true
                }
            }
            else -> {
                itemView.findViewById<RadioGroup>(R.id.rp_comment).let { rp_comment ->
                    rp_comment.clearCheck()
                }
            }
        }
        // Safe to set here because the old watcher was already removed, so loading saved content
        // does not write back through it.
        itemView.findViewById<EditText>(R.id.et_remark).let { et_remark ->
            et_remark.setText(info.commentDetailDto.content)
        }
        itemView.findViewById<TextView>(R.id.tv_remark).let { tv_remark ->
            tv_remark.text = info.commentDetailDto.content
        }
        //如果评论了,这里直接获取评论星级
        if (!info.commentStatus.isNullOrEmpty() && (info.commentStatus == "Y" || info.commentStatus == "y")) {
            //非空校验
            val images = info.commentDetailDto.images
            // For a commented row, the stored comma-separated image string replaces the contents
            // of photoList. For example, "u1,u2" becomes two entries; uploadList is left as it is.
            if (!images.isNullOrEmpty()) {
                photoList.clear()
                photoList.addAll(info.commentDetailDto.images.split(","))
                //显示图片
                itemView.findViewById<NoScrollGridView>(R.id.publish_gridView).let { pic_gridView ->
                    pic_gridView.visibility = View.VISIBLE
                }
                itemView.findViewById<TextView>(R.id.publish_tv).let { publish_tv ->
                    publish_tv.visibility = View.VISIBLE
                }
            } else {
                //隐藏图片
                itemView.findViewById<NoScrollGridView>(R.id.publish_gridView).let { pic_gridView ->
                    pic_gridView.visibility = View.GONE
                }
                itemView.findViewById<TextView>(R.id.publish_tv).let { publish_tv ->
                    publish_tv.visibility = View.GONE
                }
            }
            //隐藏文字评论框
            itemView.findViewById<EditText>(R.id.et_remark).let { et_remark ->
                et_remark.isEnabled = false
                et_remark.visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.tv_remark).let { tv_remark ->
                tv_remark.visibility = View.VISIBLE
            }
            //隐藏提交按钮
            itemView.findViewById<LinearLayout>(R.id.ll_submit).let { ll_submit ->
                ll_submit.visibility = View.GONE
            }
            // Read-only mode: the label changes and the text is shown in tv_remark instead of the
            // disabled EditText.
            itemView.findViewById<TextView>(R.id.tv_pinglun).let { tv_pinglun ->
                tv_pinglun.text = "评论内容："
            }
            //隐藏单选按钮
            when (codeEvaluate.toInt()) {
                // Only the button for the saved rating stays visible, so the posted rating is
                // shown on its own.
                1 -> {
                    itemView.findViewById<RadioButton>(R.id.radio_haoping).let { radio_haoping ->
                        radio_haoping.isChecked = true
                        radio_haoping.visibility = View.VISIBLE
                    }
                    itemView.findViewById<RadioButton>(R.id.radio_zhongping).let { radio_zhongping ->
                        radio_zhongping.visibility = View.GONE
                    }
                    itemView.findViewById<RadioButton>(R.id.radio_chaping).let { radio_chaping ->
                        radio_chaping.visibility = View.GONE
                    }
                }
                2 -> {
                    itemView.findViewById<RadioButton>(R.id.radio_haoping).let { radio_haoping ->
                        radio_haoping.visibility = View.GONE
                    }
                    itemView.findViewById<RadioButton>(R.id.radio_zhongping).let { radio_zhongping ->
                        radio_zhongping.visibility = View.VISIBLE
                        radio_zhongping.isChecked = true
                    }
                    itemView.findViewById<RadioButton>(R.id.radio_chaping).let { radio_chaping ->
                        radio_chaping.visibility = View.GONE
                    }
                }
                3 -> {
                    itemView.findViewById<RadioButton>(R.id.radio_haoping).let { radio_haoping ->
                        radio_haoping.visibility = View.GONE
                    }
                    itemView.findViewById<RadioButton>(R.id.radio_zhongping).let { radio_zhongping ->
                        radio_zhongping.visibility = View.GONE
                    }
                    itemView.findViewById<RadioButton>(R.id.radio_chaping).let { radio_chaping ->
                        radio_chaping.visibility = View.VISIBLE
                        radio_chaping.isChecked = true
                    }
                }
                else -> {
                    itemView.findViewById<RadioGroup>(R.id.rp_comment).let { rp_comment ->
                        rp_comment.clearCheck()
                    }
                }
            }
        } else {
            // Editable mode makes visible again everything the read-only branch hid, because the
            // holder may be recycled from a row that was already commented.
            itemView.findViewById<EditText>(R.id.et_remark).let { et_remark ->
                et_remark.isEnabled = true
                et_remark.visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.tv_remark).let { tv_remark ->
                tv_remark.visibility = View.GONE
            }
            itemView.findViewById<TextView>(R.id.tv_pinglun).let { tv_pinglun ->
                tv_pinglun.text = "填写评论："
            }
            itemView.findViewById<LinearLayout>(R.id.ll_submit).let { ll_submit ->
                ll_submit.visibility = View.VISIBLE
            }
            itemView.findViewById<RadioButton>(R.id.radio_haoping).let { radio_haoping ->
                radio_haoping.visibility = View.VISIBLE
            }
            itemView.findViewById<RadioButton>(R.id.radio_zhongping).let { radio_zhongping ->
                radio_zhongping.visibility = View.VISIBLE
            }
            itemView.findViewById<RadioButton>(R.id.radio_chaping).let { radio_chaping ->
                radio_chaping.visibility = View.VISIBLE
            }

            itemView.findViewById<NoScrollGridView>(R.id.publish_gridView).let { pic_gridView ->
                pic_gridView.visibility = View.VISIBLE
            }
            itemView.findViewById<TextView>(R.id.publish_tv).let { publish_tv ->
                publish_tv.visibility = View.VISIBLE
            }
        }

        //更新提交按钮
        updateSubmiy(itemView, photoList)
        //照片适配器
        val mAdapter = PublishImgAdapter()
        // A fresh PublishImgAdapter is made on every bind and reads the row's photoList.
        itemView.findViewById<NoScrollGridView>(R.id.publish_gridView).let { publish_gridView ->
            publish_gridView.adapter = mAdapter
        }
        // The second argument is true only when the bean has no stored image string.
        mAdapter.refreshPhotos(photoList, info.commentDetailDto.images.isNullOrEmpty())
        mAdapter.setOnPublishClickCallBack(object : PublishImgAdapter.PublishClickCallBack {
            override fun onClick(position: Int) {
            }

            // Commented rows ignore the add-image tap. Otherwise the picker opens with the
            // position captured at bind time.
            override fun toAddImage() {
                //进入多选照片界面
                if (!info.commentStatus.isNullOrEmpty() && (info.commentStatus == "Y" || info.commentStatus == "y")) {
                    return
                }
                PhotoPickerActivity.startActivity(context, false, CODE_ADD, position)
            }

            // The same index is removed from both photoList and uploadList, so the two lists must
            // stay index-aligned. The grid is then redrawn and the submit state checked again,
            // since removing the last photo can disable a radio_chaping review.
            override fun clear(position: Int) {
                //移除当前图片
                photoList.removeAt(position)
                uploadList.removeAt(position)
                mAdapter.refreshPhotos(photoList, true)
                updateSubmiy(itemView, photoList)
            }
        })

        itemView.findViewById<RadioGroup>(R.id.rp_comment).let { rp_comment ->
            rp_comment.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                    // evaluate is rebuilt from whichever button is checked: "1", "2", "3", or ""
                    // when the group has been cleared.
                    info.commentDetailDto.evaluate = if (itemView.findViewById<RadioButton>(R.id.radio_haoping).isChecked) {
                        "1"
                    } else if (itemView.findViewById<RadioButton>(R.id.radio_zhongping).isChecked) {
                        "2"
                    } else if (itemView.findViewById<RadioButton>(R.id.radio_chaping).isChecked) {
                        "3"
                    } else ""
                    // The submit state is checked again because switching to or from radio_chaping
                    // changes whether photos are required.
                    updateSubmiy(itemView, photoList)
                }

            })
        }
        // On every edit this enables or disables submit and copies the text into
        // commentDetailDto.content, so a later rebind restores what was typed.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateSubmiy(itemView, photoList)
                info.commentDetailDto.content = itemView.findViewById<EditText>(R.id.et_remark).text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        }
        itemView.findViewById<EditText>(R.id.et_remark).addTextChangedListener(textWatcher)
        // The watcher is kept in the tag so the next bind of this view can find it and remove it.
        itemView.findViewById<EditText>(R.id.et_remark).tag = textWatcher
        itemView.findViewById<TextView>(R.id.submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With photos, uploadList is uploaded first. The server result is parsed as a JSON
                // string array and joined as "a,b,", and submitApplication strips the trailing
                // comma. If the array is empty, nothing is submitted after the dialog closes.
                if (photoList.size > 0) {
                    if (loading == null) loading = context.showLoadingDialog()
                    if (!loading!!.isShowing) loading!!.show()
                    upLoadPhotos(uploadList, object : HoneyCallBack() {
                        override fun onSuccess(result: String?) {
                            // The dialog is dismissed here and shown again by submitApplication
                            // for the commit call.
                            if (loading != null) loading!!.dismiss()
                            photoStrList = JSON.parseArray(result, String::class.java)
                            if (photoStrList.isNotEmpty()) {
                                var images = ""
                                for (it in photoStrList) {
                                    images += "$it,"
                                }
                                submitApplication(holder, images, info)
                            }
                        }

                        override fun onFail(bean: HoneyResponseBean?) {
                            if (loading != null) loading!!.dismiss()
                            // The !! throws if the failure callback receives a null bean.
                            context.showShortToast(bean!!.returnMessage)
                        }
                    })
                } else {
                    // With no photos, the review is committed at once with an empty image string.
                    submitApplication(holder, "", info)
                }
            }
        })
    }


    /**
     * Commits one review. evaluate comes from the bean, but content is read from the row's
     * EditText at call time, so holder must still show this item.
     */
    fun submitApplication(holder: ViewHolder, images: String, info: OrderParseBean.RecordsBean.OrderItemDtoListBean?) {
        if (loading == null) loading = context.showLoadingDialog()
        if (!loading!!.isShowing) loading!!.show()
        val id = info!!.id
        val evaluate = info.commentDetailDto.evaluate
        val itemView = holder.itemView
        val content = itemView.findViewById<EditText>(R.id.et_remark).text.toString()
        // Drops the trailing comma added by the upload join: "u1,u2," becomes "u1,u2".
        val image = if (images.isNotEmpty()) {
            images.substring(0, images.length - 1)
        } else {
            ""
        }
        val orderId = info.orderId
        val skuId = info.skuId
        val spuId = info.spuId
        // The same spuId value is sent both as spuId and as commonSpuId.
        val commonSpuId = info.spuId
        commitCommend(id, evaluate, content, image, orderId, skuId, spuId, commonSpuId,
                object : HoneyCallBack() {
                    // On success the image string and status "Y" are stored locally, and
                    // notifyDataSetChanged rebinds every row so this one switches to read-only.
                    override fun onSuccess(result: String?) {
                        if (loading != null) loading!!.dismiss()
                        info.commentDetailDto.images = image
                        info.commentStatus = "Y"
                        notifyDataSetChanged()
                        //全部评论完成后跳转结果页
                        if (data.all { it.commentStatus == "Y" || it.commentStatus == "y" }) {
                            // Reached only when every item in data has status "Y" or "y".
                            context.startPayResultActivity(context, "", "",1)
                        }
                    }

                    // On failure the dialog closes and the server message is shown as a toast; the
                    // item stays editable.
                    override fun onFail(responseBean: HoneyResponseBean?) {
                        if (loading != null) loading!!.dismiss()
                        context.showShortToast(responseBean!!.returnMessage)
                    }
                })
    }

    /**
     * Enables submit only when the trimmed text is non-empty, one rating is checked, and, if that
     * rating is radio_chaping, at least one photo exists. For example, text "ok" with
     * radio_chaping checked and no photos leaves submit disabled, and adding a photo enables it.
     * It reads live view state, so it must run after each change to text, rating or photos.
     */
    fun updateSubmiy(itemView: View, photoList: ArrayList<String>) {
        val submit = itemView.findViewById<TextView>(R.id.submit)
        val pingjia = itemView.findViewById<EditText>(R.id.et_remark).text.toString()
        submit.isEnabled = pingjia.trim().isNotEmpty()
                && (itemView.findViewById<RadioButton>(R.id.radio_haoping).isChecked || itemView.findViewById<RadioButton>(R.id.radio_zhongping).isChecked
                || itemView.findViewById<RadioButton>(R.id.radio_chaping).isChecked) && (!itemView.findViewById<RadioButton>(R.id.radio_chaping).isChecked
                || photoList.isNotEmpty())
    }

    /**
     * Only data is counted; photoBean is indexed by the same positions without a size check.
     */
    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Holds no cached views, so every bind looks views up with findViewById on itemView.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
