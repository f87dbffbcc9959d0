/*
 * Holds one province for a picker: its name, code and cities, each city carrying its own code and
 * a list of area names.
 */
package com.dorritia.honeyVem.member.widget.address

import com.bigkoo.pickerview.model.IPickerViewData
import java.io.Serializable

/**
 * 城市信息
 */
class CityJsonBean :IPickerViewData,Serializable {
    var name :String ?=""
    var provinceCode :String ?=""
    var city: List<CityBean> = ArrayList()  // 城市列表

    /**
     * Throws if name has been set to null.
     */
    override fun getPickerViewText(): String {
       return  name!!
    }
    /**
     * 二级联动地址实体
     */
    class CityBean : Serializable {
        var name :String ?=""
        var cityCode:String ?=""
        var area: List<String> = ArrayList()
    }
}
