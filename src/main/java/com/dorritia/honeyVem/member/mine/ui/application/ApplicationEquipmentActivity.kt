/*
 * Collects an equipment application made of a region chosen in a three-level wheel picker, a
 * detail address, at least one photo and a remark. Photos chosen in PhotoPickerActivity come back
 * as EventImageSelect events tagged with CODE_ADD. Each one is kept twice: as a URI string that
 * PublishImgAdapter shows, and as a File to upload. Submitting runs in two steps: the files are
 * uploaded first, and only a non-empty list of returned URLs leads to saveEquipmentApply with the
 * region codes, address, joined URLs and remark. Each change to address, region or photos calls
 * updateSubmit to re-check the submit button.
 */
package com.dorritia.honeyVem.member.mine.ui.application

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.OptionsPickerView
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.base.HoneyResultEvent
import com.dorritia.honeyVem.member.inter.StartService
import com.dorritia.honeyVem.member.utils.saveEquipmentApply
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.utils.startApplicationRecord
import com.dorritia.honeyVem.member.utils.upLoadPhotos
import com.dorritia.honeyVem.member.widget.address.CityJsonBean
import com.dorritia.honeyVem.member.widget.address.ProvincesBean
import com.dorritia.honeyVem.member.widget.pickimage.EventImageSelect
import com.dorritia.honeyVem.member.widget.pickimage.PhotoPickerActivity
import com.dorritia.honeyVem.member.widget.recyclerview.PublishImgAdapter
import kotlinx.android.synthetic.main.act_application_equipment.*

import java.io.File

/**
 * 描述：设备申请
 */
class ApplicationEquipmentActivity : BaseActivityNew(), PublishImgAdapter.PublishClickCallBack {
    /**
     * Shared by every instance of the screen. The picker returns positions into options1/2/3Items,
     * and the same positions are used to read codes from provinceList, so these lists must stay
     * index-aligned.
     */
    companion object {
        internal var provinceList: MutableList<ProvincesBean> = mutableListOf()
        var options1Items: MutableList<CityJsonBean> = ArrayList()
        var options2Items: MutableList<MutableList<String>> = ArrayList()
        var options3Items: MutableList<ArrayList<ArrayList<String>>> = ArrayList()
    }

    var mAdapter: PublishImgAdapter? = null
    private var pvOptions: OptionsPickerView<*>? = null
    /**
     * photoList and uploadList are parallel: index i in both refers to the same picked image, so
     * they are only added to and removed from together.
     */
    var photoList = arrayListOf<String>()
    var uploadList = arrayListOf<File>()
    /**
     * Passed to the photo picker and checked again in onRefreshEvent, so only images requested
     * from this screen are added.
     */
    private val CODE_ADD = 0xCE
    /**
     * The three codes stay empty until a region is confirmed in the picker.
     */
    private var proviceCode = ""
    private var cityCode = ""
    private var districtCode = ""
    var photoStrList = listOf<String>()

    override fun initView(savedInstanceState: Bundle?) {
        titleUtil.setTitle("设备申请")
        titleUtil.setRightTitle(listener = View.OnClickListener {
            startApplicationRecord(this)
        }, title = "申请记录")
        mAdapter = PublishImgAdapter()
        publish_gridView.adapter = mAdapter
        mAdapter!!.refreshPhotos(photoList, true)
        mAdapter!!.setOnPublishClickCallBack(this)
        // The activity itself listens to both views, and onChildClick tells them apart by
        // reference.
        submit.setOnClickListener(this)
        ll_pick_address.setOnClickListener(this)
        et_address_detail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                // Re-checks the submit button on every edit, so clearing the address disables it
                // again.
                updateSubmit()
            }
        })
    }

    override fun initData() {
        // StartService fills the address picker's lists, once per process.
        if (options1Items.isEmpty()) startService(Intent(this, StartService::class.java))
    }

    override fun getLayoutId(): Int {
        return R.layout.act_application_equipment
    }

    override fun onChildClick(view: Any) {
        super.onChildClick(view)
        when (view) {
            ll_pick_address -> {
                // If any level is still empty, the data is not ready, so only a toast is shown and
                // no picker is built.
                if (options1Items.isEmpty() || options2Items.isEmpty() || options3Items.isEmpty()) {
                    showShortToast(this, "地址列表初始化中。。。")
                    return
                }
                // The picker is built once and then reused, so it keeps the lists it was given on
                // its first open.
                if (pvOptions == null) {
                    pvOptions = OptionsPickerView.Builder(this) { options1, option2, options3, _ ->
                        //返回的分别是三个级别的选中位置
                        tv_pick_address.text = (provinceList[options1].name + " "
                                + options2Items[options1][option2] + " "
                                + options3Items[options1][option2][options3])
                        // Codes come from the same positions as the labels. For example, positions
                        // (2, 0, 1) give the district code from provinceList[2].sub[0].sub[1]; a
                        // null code becomes "".
                        proviceCode = provinceList[options1].code ?: ""
                        cityCode = provinceList[options1].sub!![option2].code ?: ""
                        districtCode =
                            provinceList[options1].sub!![option2].sub!![options3].code ?: ""
                        pvOptions!!.dismiss()
                        // tv_pick_address now has text, which may enable submit.
                        updateSubmit()
                    }.setLayoutRes(R.layout.layout_region_select) { view ->
                        val cancel = view.findViewById<View>(R.id.tv_select_time_cancel) as TextView
                        val ok = view.findViewById<View>(R.id.tv_select_time_sure) as TextView
                        cancel.setOnClickListener { pvOptions!!.dismiss() }
                        // returnData fires the selection callback above, while cancel only closes
                        // the dialog.
                        ok.setOnClickListener { pvOptions!!.returnData() }
                    }.isDialog(false)
                        .setTextColorCenter(resources.getColor(R.color.color5a4c4c))
                        .build()
                    pvOptions?.setPicker(options1Items, options2Items, options3Items)
                }
                pvOptions!!.show()
            }
            submit -> {
                // Loading stays visible until the upload fails, returns no URLs, or the save call
                // finishes.
                showLoading()
                upLoadPhotos(uploadList, object : HoneyCallBack() {
                    override fun onSuccess(result: String?) {
                        // The upload result is read as a JSON array of URL strings.
                        photoStrList = JSON.parseArray(result, String::class.java)
                        if (photoStrList.isNotEmpty()) {
                            submitApplication()
                        } else {
                            // With no URLs, nothing is saved and no message is shown.
                            hideLoading()
                        }
                    }

                    override fun onFail(responseBean: HoneyResponseBean?) {
                        hideLoading()
                        showShortToast(this@ApplicationEquipmentActivity, responseBean!!.returnMessage)
                    }
                })
            }
        }
    }

    private fun submitApplication() {
        var castUrl = ""
        // URLs are joined with a trailing comma, which the substring below cuts off: ["a","b"]
        // becomes "a,b," and then "a,b". This is only reached with a non-empty list.
        for (i in photoStrList.indices) {
            castUrl += photoStrList[i] + ","
        }
        saveEquipmentApply(proviceCode,
            cityCode,
            districtCode,
            et_address_detail.text.toString(),
            castUrl.substring(0, castUrl.length - 1),
            et_remark.text.toString(),
            object : HoneyCallBack() {
                override fun onSuccess(result: String?) {
                    hideLoading()
                    showShortToast(this@ApplicationEquipmentActivity, "提交成功")
                    // After a successful save, the record list opens and this screen closes.
                    this@ApplicationEquipmentActivity.startApplicationRecord(this@ApplicationEquipmentActivity)
                    finish()
                }

                override fun onFail(responseBean: HoneyResponseBean?) {
                    hideLoading()
                    showShortToast(this@ApplicationEquipmentActivity, responseBean!!.returnMessage)
                }
            })

    }

    override fun toAddImage() {
        PhotoPickerActivity.startActivity(this, false, CODE_ADD)
    }

    override fun onClick(position: Int) {

    }

    override fun clear(position: Int) {
        // The same index is removed from both lists to keep them aligned.
        photoList.removeAt(position)
        uploadList.removeAt(position)
        mAdapter!!.refreshPhotos(photoList, true)
        updateSubmit()
    }

    private fun updateSubmit() {
        // Enabled only if the trimmed detail address is non-empty, a region label is set and at
        // least one photo is picked; an address of only spaces does not count.
        submit.isEnabled =
            et_address_detail.text.toString().trim().isNotEmpty()
                    && tv_pick_address.text.toString().isNotEmpty() && photoList.isNotEmpty()
    }

    override fun onRefreshEvent(event: HoneyResultEvent) {
        super.onRefreshEvent(event)
        // Any other event, or one with another response code, is left to the base class.
        if (event is EventImageSelect && event.responseCode == CODE_ADD) {
            photoList.add("${event.imageUri}")
            // The file is what gets uploaded, while the URI string is only used for display.
            uploadList.add(event.imageFile!!)
            mAdapter!!.refreshPhotos(photoList, true)
            updateSubmit()
        }
    }
}
