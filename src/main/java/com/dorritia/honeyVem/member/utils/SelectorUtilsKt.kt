/*
 * Builds two three-column cascade pickers on an Activity, one for a birthday and one for province,
 * city and area, and both open through showCascadeSelectWindow. Each picker keeps the current
 * choices in local variables that its OnCascadeSelectListener captures. A pick in column 1 or 2
 * returns the list for the next column, and a pick in column 3 only records the value. On confirm,
 * the three values go to the caller's listener. Date lists come from DateUtils, and region lists
 * are read from PersonalAddressActivity.provinceList, where each level matches by code or name.
 */
@file:JvmName("SelectorUtilsKt")
package com.dorritia.honeyVem.member.utils

import android.app.Activity
import android.text.TextUtils

import com.dorritia.honeyVem.member.inter.OnCascadeSelectListener
import com.dorritia.honeyVem.member.mine.ui.PersonalAddressActivity
import com.dorritia.honeyVem.member.mine.ui.bean.DictionaryList
import com.dorritia.honeyVem.member.widget.address.ProvincesBean

/** 显示生日选择器 */
fun Activity.showBirthdaySelector(listener: OnSelectCascadeListener<Int>, birthday: String) {
    // Defaults to today's date, which is replaced only when birthday splits on "-" into exactly
    // three parts, e.g. "1990-05-12" gives 1990, 5, 12. A part that is not a number makes toInt
    // throw NumberFormatException.
    var year: Int = DateUtils.getYear()
    var month: Int = DateUtils.getMonth()
    var day: Int = DateUtils.getCurrentDay()
    if (!TextUtils.isEmpty(birthday)) {
        val list = birthday.split("-")
        if (list.size == 3) {
            year = list[0].toInt()
            month = list[1].toInt()
            day = list[2].toInt()
        }
    }
    showBirthdaySelector(listener, year, month, day)
}

/** 显示生日选择器 */
fun Activity.showBirthdaySelector(
    listener: OnSelectCascadeListener<Int>,
    year: Int, month: Int, day: Int
) {
    // Mutable copies captured by the listener below; they hold the latest pick in each column and
    // are what onSelectedOver reports on confirm.
    var selectYear = year
    var selectMonth = month
    var selectDay = day

    val selectYears = getSelectYears()
    val selectMonths = getSelectMonths()

    // Columns and starting selections are passed as parallel lists. The first day column is built
    // from the starting year and month, and the starting values are unpadded numbers like "5", the
    // same form as the itemName values in the lists.
    showCascadeSelectWindow(
        object : OnCascadeSelectListener {
            override fun onItemSelected(
                currentIndex: Int, position: Int,
                itemName: String?, itemCode: String?
            ): List<DictionaryList> {
                // currentIndex is handled as a 1-based column number. A year pick returns the
                // fixed month list, and a month pick rebuilds the days for the chosen year and
                // month, so the day count always follows the latest year and month.
                when (currentIndex) {
                    1 -> {
                        selectYear = Integer.valueOf(itemName)
                        return selectMonths
                    }
                    2 -> {
                        selectMonth = Integer.valueOf(itemName)
                        return getSelectDays(selectYear, selectMonth)
                    }
                    3 -> {
                        selectDay = Integer.valueOf(itemName)
                    }
                }
                // Column 3 and any other index return an empty list.
                return ArrayList()
            }

            // Cancel discards the picks; only confirm sends year, month and day to the caller.
            override fun onSelectedOver(isConfirm: Boolean) {
                if (isConfirm) {
                    listener.onItemSelected(selectYear, selectMonth, selectDay)
                }
            }
        },
        "选择生日", 3,
        listOf(selectYears, selectMonths, getSelectDays(selectYear, selectMonth)),
        listOf(selectYear.toString(), selectMonth.toString(), selectDay.toString())
    )
}

/** 显示省市区选择器 */
fun Activity.getProvinceCityArea(
    listener: OnSelectCascadeListener<String>,
    province: String, city: String, area: String
) {
    var selectProvince = province
    var selectCity = city
    var selectArea = area

    val provinceList = getProvince()
    // A blank value falls back to the first entry of its level, and each level is looked up with
    // the parent that is already settled. So with an empty province, city and area come from the
    // first province's first city.
    if (TextUtils.isEmpty(selectProvince) && provinceList.isNotEmpty()) {
        selectProvince = provinceList[0].itemName.toString()
    }
    val cityList = getCity(selectProvince)
    if (TextUtils.isEmpty(selectCity) && cityList.isNotEmpty()) {
        selectCity = cityList[0].itemName.toString()
    }
    val areaList = getArea(selectProvince, selectCity)
    if (TextUtils.isEmpty(selectArea) && areaList.isNotEmpty()) {
        selectArea = areaList[0].itemName.toString()
    }

    showCascadeSelectWindow(
        object : OnCascadeSelectListener {
            override fun onItemSelected(
                currentIndex: Int,
                position: Int,
                itemName: String?,
                itemCode: String?
            ): List<DictionaryList> {
                when (currentIndex) {
                    1 -> {
                        // Picking a province returns its cities but leaves selectCity and
                        // selectArea unchanged until those columns are picked.
                        selectProvince = itemName.toString()
                        return getCity(selectProvince)
                    }
                    2 -> {
                        selectCity = itemName.toString()
                        return getArea(selectProvince, selectCity)
                    }
                    3 -> {
                        selectArea = itemName.toString()
                    }
                }
                return ArrayList()
            }

            override fun onSelectedOver(isConfirm: Boolean) {
                if (isConfirm) {
                    listener.onItemSelected(selectProvince, selectCity, selectArea)
                }
            }
        }, "所在地区", 3,
        listOf(provinceList, cityList, areaList),
        listOf(selectProvince, selectCity, selectArea)
    )
}


/** 获取省份 */
private fun getProvince(): List<DictionaryList> {
    return getArray(PersonalAddressActivity.provinceList)
}

/** 获取城市 */
private fun getCity(province: String): List<DictionaryList> {
    val cityList = ArrayList<DictionaryList>()
    // Matches on code or name and returns cities only when exactly one province matches; no match
    // or several matches give an empty list.
    val result = PersonalAddressActivity.provinceList.filter { it.code == province || it.name == province }
    if (result.size == 1) {
        cityList.addAll(getArray(result[0].sub))
    }
    return cityList
}

/** 获取区县 */
private fun getArea(province: String, city: String): List<DictionaryList> {
    val areaList = ArrayList<DictionaryList>()
    val result = PersonalAddressActivity.provinceList.filter { it.code == province || it.name == province }
    if (result.size == 1) {
        // A null sub list returns no areas, and the city must also match exactly one entry by code
        // or name.
        val citys = result[0].sub?.filter { it.code == city || it.name == city }
        if (citys != null && citys.size == 1) {
            areaList.addAll(getArray(citys[0].sub))
        }
    }
    return areaList
}

/**
 * 获取省市区
 * @param list 省市区数据
 * @return List<DictionaryList>
 */
private fun getArray(list: List<ProvincesBean>?): List<DictionaryList> {
    val arrayList = ArrayList<DictionaryList>()
    // A null list yields an empty result; each entry keeps name as itemName and code as itemCode.
    list?.forEach {
        arrayList.add(DictionaryList(itemName = it.name, itemCode = it.code))
    }
    return arrayList
}


/**
 * 生日年份选择，从今年起往前60年
 * @return List<DictionaryList>
 */
private fun getSelectYears(): List<DictionaryList> {
    val years = ArrayList<DictionaryList>()
    val nowYear = DateUtils.getYear()
    // 0..60 is inclusive, so there are 61 entries: if DateUtils.getYear() returns Y, the list runs
    // Y, Y-1, … Y-60, newest first.
    for (i in 0..60) {
        val dicDto = DictionaryList()
        dicDto.itemName = (nowYear - i).toString()
        dicDto.itemCode = (nowYear - i).toString()
        years.add(dicDto)
    }
    return years
}

/**
 * 生日月份选择
 * @return List<DictionaryList>
 */
private fun getSelectMonths(): List<DictionaryList> {
    val months = ArrayList<DictionaryList>()
    // Unpadded "1" to "12", the form that the birthday picker's starting selection uses.
    for (i in 1..12) {
        val dicDto = DictionaryList()
        dicDto.itemName = i.toString()
        dicDto.itemCode = i.toString()
        months.add(dicDto)
    }
    return months
}

/**
 * 根据年、月获取对应的月份天数
 * @param year  年
 * @param month 月
 * @return List<DictionaryList>
 */
private fun getSelectDays(year: Int, month: Int): List<DictionaryList> {
    val days = ArrayList<DictionaryList>()
    // The picker uses months 1 to 12 but passes month - 1 to getMonthDays, so month 2 is passed as
    // 1; days are then listed from 1 to monthDays.
    val monthDays: Int = DateUtils.getMonthDays(year, month - 1)
    for (i in 0 until monthDays) {
        val dicDto = DictionaryList()
        dicDto.itemName = (i + 1).toString()
        dicDto.itemCode = (i + 1).toString()
        days.add(dicDto)
    }
    return days
}
