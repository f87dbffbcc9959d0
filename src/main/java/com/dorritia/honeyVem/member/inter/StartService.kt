/*
 * Loads the region tree through queryAreastructured inside an IntentService and flattens it into
 * the static picker lists on ApplicationEquipmentActivity. onHandleIntent runs getFullAddress. Its
 * success callback replaces provinceList with the parsed ProvincesBean array and then calls
 * ediData, while failure only shows a toast. ediData must run after provinceList is filled. It
 * rebuilds options1Items with one CityJsonBean per province, then derives options2Items and
 * options3Items from options1Items. This keeps the three lists index-aligned by province and city.
 * The service offers no binding.
 */
package com.dorritia.honeyVem.member.inter

import android.app.IntentService
import android.content.Intent
import android.os.IBinder

import com.alibaba.fastjson.JSON
import com.dorritia.honeyVem.member.base.HoneyCallBack
import com.dorritia.honeyVem.member.base.HoneyResponseBean
import com.dorritia.honeyVem.member.mine.ui.application.ApplicationEquipmentActivity
import com.dorritia.honeyVem.member.utils.queryAreastructured
import com.dorritia.honeyVem.member.utils.showShortToast
import com.dorritia.honeyVem.member.widget.address.CityJsonBean
import com.dorritia.honeyVem.member.widget.address.ProvincesBean

/**
 * The name passed to IntentService is "address"; each start intent is handled by onHandleIntent in
 * turn on its worker thread.
 */
class StartService : IntentService("address") {
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onHandleIntent(intent: Intent?) {
        getFullAddress()
    }

    private fun getFullAddress() {
        queryAreastructured(object : HoneyCallBack() {
            override fun onSuccess(result: String?) {
                // Clearing before addAll replaces the list rather than appending to it, so
                // repeated service starts do not duplicate provinces.
                ApplicationEquipmentActivity.provinceList.clear()
                ApplicationEquipmentActivity.provinceList.addAll(
                    JSON.parseArray(
                        result,
                        ProvincesBean::class.java
                    )
                )
                ediData()
            }

            override fun onFail(responseBean: HoneyResponseBean?) {
                showShortToast(this@StartService, responseBean!!.returnMessage)
            }
        })
    }

    /**
     * Rebuilds all three option lists from scratch. If provinceList is empty, the first loop is
     * skipped and the second finds no provinces, so all three lists end up empty.
     */
    private fun ediData() {
        ApplicationEquipmentActivity.options1Items.clear()
        ApplicationEquipmentActivity.options2Items.clear()
        ApplicationEquipmentActivity.options3Items.clear()
        if (ApplicationEquipmentActivity.provinceList.isNotEmpty())
            for (i in 0 until ApplicationEquipmentActivity.provinceList.size) {//遍历省份
                val provincesCityBean = ApplicationEquipmentActivity.provinceList[i]
                val cityJsonBean = CityJsonBean()
                cityJsonBean.name = provincesCityBean.name;
                cityJsonBean.provinceCode = provincesCityBean.code
                // A province with no sub-list is still added to options1Items, but its city is not
                // assigned here.
                if (provincesCityBean.sub != null && provincesCityBean.sub!!.isNotEmpty()) {
                    val cityList = ArrayList<CityJsonBean.CityBean>() //该省的城市列表（第二级）
                    for (j in provincesCityBean.sub!!.indices) {    //遍历该省份的所有城市

                        val cityJson = provincesCityBean.sub!![j]
                        val cityBean = CityJsonBean.CityBean()
                        cityBean.name = cityJson.name
                        cityBean.cityCode = cityJson.code
                        //该城市的所有地区列表
                        if (cityJson.sub != null && cityJson.sub!!.isNotEmpty()) {
                            // Only the area names are kept; third-level codes are dropped.
                            val cityAreaList = ArrayList<String>()
                            val indices = cityJson.sub!!.indices
                            val collection: List<String?> =
                                indices.map { return@map cityJson.sub!![it].name }

                            for (element in collection) cityAreaList.add(element!!)
                            cityBean.area = cityAreaList
                        }

                        cityList.add(cityBean)
                    }
                    cityJsonBean.city = cityList
                }

                //添加城市数据
                ApplicationEquipmentActivity.options1Items.add(cityJsonBean)
            }

        // The second pass turns options1Items into plain strings. For a province with city A
        // (areas x, y) and city B (no areas), options2Items gets [A, B] and options3Items gets
        // [[x, y], [""]].
        for (i in ApplicationEquipmentActivity.options1Items.indices) {
            val cityList = ArrayList<String>()//该省的城市列表（第二级）
            val provinceAreaList =
                ArrayList<ArrayList<String>>()  //该省的所有地区列表（第三极）
            for (c in ApplicationEquipmentActivity.options1Items[i].city.indices) {//遍历该省份的所有城市
                val cityName =
                    ApplicationEquipmentActivity.options1Items[i].city[c].name//城市名字
                cityList.add(cityName!!)

                val cityAreaList = ArrayList<String>()
                val area = ApplicationEquipmentActivity.options1Items[i].city[c].area
                // A city with no areas still gets a one-item list holding an empty string, so
                // every city has an area column the picker can index.
                if (area == null || area.isEmpty()) cityAreaList.add("") else {
                    for (element in area.indices)
                        cityAreaList.add(area[element])
                }

                provinceAreaList.add(cityAreaList)//添加该省所有地区数据
            }

            //添加城市数据
            ApplicationEquipmentActivity.options2Items.add(cityList)

            //添加地区数据
            ApplicationEquipmentActivity.options3Items.add(provinceAreaList)
        }
    }
}
