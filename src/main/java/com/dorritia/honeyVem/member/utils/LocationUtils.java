/*
 * Takes a single location fix, caches its fields in the "location" preferences file and posts the
 * result as a LocationEvent on the shared event bus; the static getters then read those cached
 * values. getInstance must run before getLocation or getRegionName, because it creates the static
 * event object and bus reference they use. Each getLocation call clears the cache first, so
 * readers see empty values until the callback writes new ones. The one LocationEvent object is
 * reused and mutated for every post.
 */
package com.dorritia.honeyVem.member.utils;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dorritia.honeyVem.member.base.HoneyApplication;
import com.dorritia.honeyVem.member.event.LocationEvent;
import com.smile.sdk.BaseActivity;
import com.smile.sdk.BaseApplication;
import com.smile.sdk.utils.LogUtils;
import com.smile.sdk.utils.SpUtils;
import com.smile.sdk.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class LocationUtils {
    // 本地存储的文件名及字段名
    public static final String SP_LOCATION = "location";
    public static final String SP_KEY_ADDRESS = "address";
    public static final String SP_KEY_LONGITUDE = "longitude";
    public static final String SP_KEY_LATITUDE = "latitude";
    public static final String SP_KEY_PROVINCE = "province";
    public static final String SP_KEY_CITY = "city";
    public static final String SP_KEY_CITYCODE = "cityCode";
    public static final String SP_KEY_DISTRICT = "district";
    public static final String SP_KEY_ADCODE = "adCode";
    public static final String SP_KEY_ADDR_STREET = "street";

    /**
     * These three are set together, only on the first getInstance call.
     */
    private static EventBus eventBus;
    private static LocationEvent locationEvent;
    private static LocationUtils instance;
    public static LocationUtils getInstance() {
        if (instance == null) {
            instance = new LocationUtils();
            locationEvent = new LocationEvent();
            eventBus = BaseActivity.eventBus;
        }
        return instance;
    }

    //初始化定位
    public void getLocation(){
        getLocation("");
    }

    public void getLocation(String action){
        // Clears the location file before the new fix, so old and new values are not mixed.
        // mCityCode in memory is not touched here.
        SpUtils.clear(BaseApplication.context,SP_LOCATION);
        //初始化定位
        AMapLocationClient mLocationClient = new AMapLocationClient(BaseApplication.context);
        //设置定位参数
        mLocationClient.setLocationOption(getDefaultOption());

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation loc) {
                if (null != loc) {
                    //解析定位结果
                    if(loc.getErrorCode() == 0) {
                        LogUtils.d("定位成功");
                        locationEvent.setAction(action);
                        locationEvent.setSuccess(true);
                        locationEvent.setAddress(loc.getAddress());
                        locationEvent.setLongitude(String.valueOf(loc.getLongitude()));
                        locationEvent.setLatitude(String.valueOf(loc.getLatitude()));
                        locationEvent.setCountry(loc.getCountry());
                        locationEvent.setProvince(loc.getProvince());
                        locationEvent.setCity(loc.getCity());
                        locationEvent.setCityCode(loc.getCityCode());
                        locationEvent.setDistrict(loc.getDistrict());
                        locationEvent.setAdCode(loc.getAdCode());
                        locationEvent.setStreet(loc.getStreet());
                        locationEvent.setStreetNum(loc.getStreetNum());
                        // Street and street number are joined with no separator, e.g. "Main Rd" +
                        // "12" gives "Main Rd12". Country and the separate street number go only
                        // into the event, not the cache.
                        String address = loc.getStreet() + loc.getStreetNum();
                        SpUtils.put(BaseApplication.context, SP_LOCATION, SP_KEY_ADDR_STREET, address);
                        SpUtils.put(BaseApplication.context,SP_LOCATION,SP_KEY_LONGITUDE,locationEvent.getLongitude());
                        SpUtils.put(BaseApplication.context,SP_LOCATION,SP_KEY_LATITUDE,locationEvent.getLatitude());
                        SpUtils.put(BaseApplication.context, SP_LOCATION, SP_KEY_PROVINCE, locationEvent.getProvince());
                        SpUtils.put(BaseApplication.context, SP_LOCATION, SP_KEY_CITY, locationEvent.getCity());

                        CityCodeUtil.getInstance().getAndSaveCityId(HoneyApplication.context,locationEvent.getCity());
                        SpUtils.put(BaseApplication.context, SP_LOCATION, SP_KEY_DISTRICT, locationEvent.getDistrict());
                        SpUtils.put(BaseApplication.context, SP_LOCATION, SP_KEY_ADCODE, locationEvent.getAdCode());
                        // The full address is province + city + district + the street string
                        // above, with no separators, e.g. "P" + "C" + "D" + "S12" gives "PCDS12".
                        SpUtils.put(BaseApplication.context, SP_LOCATION,
                                SP_KEY_ADDRESS, locationEvent.getProvince()+locationEvent.getCity()+locationEvent.getDistrict()+address);
                    }else{
                        locationEvent.setSuccess(false);
                        locationEvent.setErrorInfo(loc.getErrorInfo());
                        LogUtils.e("定位失败=" + loc.getErrorInfo());
                    }
                }else{
                    locationEvent.setSuccess(false);
                    locationEvent.setErrorInfo("定位失败，loc is null");
                    LogUtils.e("定位失败，loc is null");
                }
                // Set again here so failure events also carry the caller's action tag; on success
                // it was already set above.
                locationEvent.setAction(action);
                // Posting happens on every path, so subscribers get an event for failures too. The
                // client is released right after, so only this first callback is used.
                eventBus.post(locationEvent);
                mLocationClient.stopLocation();
                mLocationClient.onDestroy();
            }
        });
        //开始定位
        mLocationClient.startLocation();
    }

    /**
     * 默认的定位参数
     *
     */
    private static AMapLocationClientOption getDefaultOption() {
        // setLocationProtocol below is a static call, so it sets the protocol for the whole
        // process rather than on mOption.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置不优先使用gps
        mOption.setGpsFirst(false);
        //设置网络请求超时时间为30秒
        mOption.setHttpTimeOut(30000);
        //设置定位间隔为2秒
        mOption.setInterval(2000);
        //设置返回逆地理地址信息
        mOption.setNeedAddress(true);
        //设置单次定位
        mOption.setOnceLocation(true);
        //设置不等待wifi刷新
        mOption.setOnceLocationLatest(false);
        //设置网络请求的协议为HTTP
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        //设置不使用传感器
        mOption.setSensorEnable(false);
        //设置开启wifi扫描
        mOption.setWifiScan(true);
        //设置使用缓存定位
        mOption.setLocationCacheEnable(true);
        return mOption;
    }

    /**
     * Returns "longitude,latitude" from the cache, e.g. 120.5 and 30.25 give "120.5,30.25".
     * Returns an empty string if either value is missing.
     */
    public static final String getLocationStr(Context context){
        String longitude = ""+ SpUtils.get(context,SP_LOCATION,SP_KEY_LONGITUDE,"");
        String latitude = ""+ SpUtils.get(context,SP_LOCATION,SP_KEY_LATITUDE,"");
        if(StringUtils.checkNull(longitude) || StringUtils.checkNull(latitude)){
            return "";
        }
        return longitude + "," + latitude;
    }

    /**
     * Returns 0.0 when nothing is cached. Stored values come from String.valueOf(double), so
     * parseDouble reads them back.
     */
    public static final Double longitude(Context context){
        String longitude = ""+ SpUtils.get(context,SP_LOCATION,SP_KEY_LONGITUDE,"");
        if(StringUtils.checkNull(longitude)){
            return 0.0D;
        }
        return Double.parseDouble(longitude);
    }

    public static final Double latitude(Context context){
        String latitude = ""+ SpUtils.get(context,SP_LOCATION,SP_KEY_LATITUDE,"");
        if(StringUtils.checkNull(latitude)){
            return 0.0D;
        }
        return Double.parseDouble(latitude);
    }

    /**
     * Returns the full joined address (province, city, district, street), unlike getAddress, which
     * returns only street plus number.
     */
    public static String getCurrentAddress(){
        String currentAddress = "" + SpUtils.get(BaseApplication.context, SP_LOCATION, SP_KEY_ADDRESS, "");

        return currentAddress;
    }

    public static String getAddress(){
        String currentAddress = "" + SpUtils.get(BaseApplication.context, SP_LOCATION, SP_KEY_ADDR_STREET, "");

        return currentAddress;
    }

    public static String getProvince(){
        String province = "" + SpUtils.get(BaseApplication.context, SP_LOCATION, SP_KEY_PROVINCE, "");

        return province;
    }

    public static String getCity(){
        String city = "" + SpUtils.get(BaseApplication.context, SP_LOCATION, SP_KEY_CITY, "");

        return city;
    }

    /**
     * An in-memory copy of the city code. setCityCode writes both this field and the file.
     */
    public static String mCityCode;
    public static void setCityCode(String cityCode){
        mCityCode = cityCode;
        SpUtils.put(BaseApplication.context, SP_LOCATION, SP_KEY_CITYCODE, cityCode);
    }

    public static String getCityCode(){
        // The file is read only while the in-memory copy is empty. If the file has no value, the
        // built-in default code is returned and kept in memory, so only setCityCode changes it
        // afterwards.
        if(TextUtils.isEmpty(mCityCode)){
            mCityCode = "" + SpUtils.get(BaseApplication.context, SP_LOCATION, SP_KEY_CITYCODE, "310100");
        }

        return mCityCode;
    }

    public static String getAdCode(){
        String adCode = "" + SpUtils.get(BaseApplication.context, SP_LOCATION, SP_KEY_ADCODE, "");

        return adCode;
    }

    /**
     * A missing district falls back to the last event's district. If getInstance never ran,
     * locationEvent is null; the exception is caught and an empty string is returned.
     */
    public static final String getRegionName(){
        String regionName = "";
        try {
            regionName = ""+ SpUtils.get(BaseApplication.context,SP_LOCATION,SP_KEY_DISTRICT,
                    locationEvent.getDistrict());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return regionName;
    }
}
