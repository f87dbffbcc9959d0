/*
 * Lets the user edit a postal address, made of a province, a city and an area plus a free-text
 * detail line, and returns it to the launching activity. startPersonalAddressActivity puts the
 * current four values into the intent under the KEY_ADDRESS_* constants. initData reads them back
 * into the fields and fetches the area tree into the shared provinceList, and initView shows the
 * fields. Picking a region through the cascade selector replaces the three region fields, and Save
 * hands all four values back with RESULT_OK under the same keys, so the caller reads the result
 * with those constants.
 */
package com.dorritia.honeyVem.member.mine.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.R
import com.dorritia.honeyVem.member.base.BaseActivityNew
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.utils.OnSelectCascadeListener
import com.dorritia.honeyVem.member.utils.getProvinceCityArea
import com.dorritia.honeyVem.member.utils.queryAreastructured
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.widget.address.ProvincesBean

/**
 *
 * @description:编辑个人信息-地址
 */
class PersonalAddressActivity : BaseActivityNew() {
    /**
     * The current region selection, replaced as a group whenever the cascade picker reports a
     * choice and passed back to the picker as its starting values.
     */
    private var addressProvince = ""
    private var addressCity = ""
    private var addressArea = ""
    /**
     * Used only to prefill the detail box; Save reads the box's text instead, so the user's edits
     * there are what gets returned.
     */
    private var addressDetail = ""

    companion object{

        /**
         * Held in the companion, so every instance shares one list and it outlives this activity;
         * each successful area query clears it and refills it from the response.
         */
        internal var provinceList = mutableListOf<ProvincesBean>()
        val KEY_ADDRESS_PROVINCE = "KEY_ADDRESS_PROVINCE"
        val KEY_ADDRESS_CITY = "KEY_ADDRESS_CITY"
        val KEY_ADDRESS_AREA = "KEY_ADDRESS_AREA"
        val KEY_ADDRESS_DETAIL = "KEY_ADDRESS_DETAIL"

       /**
        * The caller must handle the answer in onActivityResult with the same requestCode; the
        * launch extras and the result extras use the same keys.
        */
       fun startPersonalAddressActivity(
            activity: Activity,
            addressProvince: String,
            addressCity: String,
            addressArea: String,
            addressDetail: String,
            requestCode: Int
        ) {
            val intent = Intent(activity, PersonalAddressActivity::class.java)
            intent.putExtra(KEY_ADDRESS_PROVINCE, addressProvince)
            intent.putExtra(KEY_ADDRESS_CITY, addressCity)
            intent.putExtra(KEY_ADDRESS_AREA, addressArea)
            intent.putExtra(KEY_ADDRESS_DETAIL, addressDetail)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_personal_address
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Joins the parts with no separator, so province A, city B and area C show as ABC, and
        // empty fields show an empty label.
        findViewById<TextView>(R.id.tv_address).text = addressProvince+addressCity+addressArea
        findViewById<EditText>(R.id.tv_address_details).setText(addressDetail)

        findViewById<RelativeLayout>(R.id.rl_address).setOnClickListener(this)
        findViewById<Button>(R.id.bt_save).setOnClickListener(this)
    }

    /**
     * Finds which control was clicked by comparing the clicked view with a fresh findViewById
     * lookup for each control.
     */
    override fun onChildClick(view: Any) {
        if (view == findViewById<RelativeLayout>(R.id.rl_address)) {
            // Passes the current three values in as the picker's starting selection; the label is
            // refreshed only from the callback.
            getProvinceCityArea(
                object: OnSelectCascadeListener<String>{
                override fun onItemSelected(value1: String, value2: String, value3: String) {
                    addressProvince = value1
                    addressCity = value2
                    addressArea = value3
                    findViewById<TextView>(R.id.tv_address).text = addressProvince+addressCity+addressArea
                }

                }, addressProvince, addressCity, addressArea
            )
        } else if (view == findViewById<Button>(R.id.bt_save)) {
            //保存
            if (TextUtils.isEmpty(addressProvince) || TextUtils.isEmpty(addressCity) || TextUtils.isEmpty(
                    addressArea
                )
            ) {
                showShortToast("请选择省市区")
                return
            }
            // The detail is checked after the region, so a missing region is reported first even
            // when the detail is also empty.
            val s = findViewById<EditText>(R.id.tv_address_details).text.toString()

            if (TextUtils.isEmpty(s)) {
                showShortToast("请输入详细地址")
                return
            }

            val intent = Intent()
            intent.putExtra(KEY_ADDRESS_PROVINCE, addressProvince)
            intent.putExtra(KEY_ADDRESS_CITY, addressCity)
            intent.putExtra(KEY_ADDRESS_AREA, addressArea)
            intent.putExtra(KEY_ADDRESS_DETAIL, s)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
    override fun initData() {
        addressProvince = intent.getStringExtra(KEY_ADDRESS_PROVINCE)
        addressCity = intent.getStringExtra(KEY_ADDRESS_CITY)
        addressArea = intent.getStringExtra(KEY_ADDRESS_AREA)
        addressDetail = intent.getStringExtra(KEY_ADDRESS_DETAIL)
        // On success the JSON array is parsed into ProvincesBean objects; on failure only a toast
        // is shown and provinceList keeps whatever it held before.
        queryAreastructured(object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                provinceList.clear()
                val provinceList1 = JSON.parseArray(result, ProvincesBean::class.java)
                provinceList.addAll(provinceList1)
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                showShortToast(responseBean!!.returnMessage)
            }
        })
    }
}
