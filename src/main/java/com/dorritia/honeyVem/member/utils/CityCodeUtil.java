/*
 * Finds an area id for a city name in a list parsed once from city.json and records it through
 * LocationUtils.setCityCode.
 */
package com.dorritia.honeyVem.member.utils;

import android.content.Context;

import com.dorritia.honeyVem.member.home.bean.CityBaseBean;

import java.util.List;

/**
 * 获取cityCode
 */
public class CityCodeUtil {

    private List<CityBaseBean> mCitys;
    /**
     * Created eagerly when the class loads.
     */
    private static CityCodeUtil instance = new CityCodeUtil();

    public static CityCodeUtil getInstance() {
        return instance;
    }

    /**
     * 获取定位的城市的areaId，并缓存起来
     */
    public String getAndSaveCityId(Context context) {
        String city = LocationUtils.getCity();
        return getAndSaveCityId(context, city);
    }

    public String getAndSaveCityId(Context context, String city) {
        // The city list is parsed on first use and reused afterwards.
        if (mCitys == null) {
            String cityJson = FileUtils.getJson(context, "city.json");
            mCitys = GsonUtils.gsonToList(cityJson, CityBaseBean.class);
        }
        for (CityBaseBean cityBaseBean : mCitys) {
            // The first entry whose name contains the given city wins, so a short name can match a
            // longer entry; a null city makes contains throw.
            if (cityBaseBean.getName().contains(city)) {
                LocationUtils.setCityCode(cityBaseBean.getAreaId());
                return cityBaseBean.getAreaId();
            }
        }
        // With no match the city code is left unchanged and an empty string is returned.
        return "";
    }
}
