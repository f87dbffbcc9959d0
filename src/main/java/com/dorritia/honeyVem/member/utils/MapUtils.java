/*
 * Opens driving directions in an installed third-party map app, from the cached current position
 * to the given destination. Packages are checked in a fixed order (com.autonavi.minimap, then
 * com.baidu.BaiduMap, then com.tencent.map), and only the first one found is used. Each branch
 * first shows a confirm dialog and builds that app's URI only when the user confirms. If none is
 * installed, a toast is shown. The start point comes from the location preferences written by
 * LocationUtils.
 */
package com.dorritia.honeyVem.member.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.dorritia.honeyVem.member.R;
import com.dorritia.honeyVem.member.widget.CommomDialog;
import com.smile.sdk.utils.SpUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳转第三方地图导航
 */
public class MapUtils {

    /**
     * 高德地图
     * 百度地图
     * 腾讯地图
     * @param longitude  经度
     * @param latitude  纬度
     * @param address  地址
     */
    public static void openMap(Context mcontext, final String longitude, final String latitude, final String address){
        // longtitude, lat and startName describe the start point, while the longitude, latitude
        // and address parameters describe the destination. If no fix is cached, these are "" and
        // go into the URIs empty.
        final String longtitude = ""+ SpUtils.get(mcontext,LocationUtils.SP_LOCATION,LocationUtils.SP_KEY_LONGITUDE,"");
        final String lat = ""+ SpUtils.get(mcontext,LocationUtils.SP_LOCATION,LocationUtils.SP_KEY_LATITUDE,"");
        final String startName = "" + SpUtils.get(mcontext, LocationUtils.SP_LOCATION, LocationUtils.SP_KEY_ADDR_STREET, "");
        if (isAvilible(mcontext, "com.autonavi.minimap")) {
            new CommomDialog(mcontext, R.style.dialog, "即将前往第三方地图，是否继续？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Coordinates are split into separate slat/slon and dlat/dlon parameters
                        // and inserted as raw text. Only the two place names go through
                        // Uri.encode.
                        intent.setData(Uri.parse("amapuri://route/plan/?sid=BGVIS1&slat=" + lat + "&slon=" + longtitude + "&sname=" + Uri.encode(startName) +
                                "&did=BGVIS2&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + Uri.encode(address) + "&dev=0&t=0"));
                        mcontext.startActivity(intent);
                    }
                    // The dialog is dismissed for both confirm and cancel.
                    dialog.dismiss();
                }
            }).setPositiveButton("继续").setNegativeButton("取消").show();
        } else if (isAvilible(mcontext, "com.baidu.BaiduMap")) {
            new CommomDialog(mcontext, R.style.dialog, "即将前往第三方地图，是否继续？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        Intent intent = null;
                        try {
                            intent = Intent.getIntent("intent://map/direction?" +
                                    "origin=" + "name:我的位置" + "|latlng:" + lat + "," + longtitude + //起点
                                    "&destination=" + "name:" + Uri.encode(address) + "|latlng:" + latitude + "," + longitude +  //终点
                                    "&mode=driving&" + //导航路线方式
                                    "region=北京" +
                                    "&src=thirdapp.navi.yourCompanyName.yourAppName" +
                                    "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        mcontext.startActivity(intent);
                    }
                    dialog.dismiss();
                }
            }).setPositiveButton("继续").setNegativeButton("取消").show();
        } else if (isAvilible(mcontext, "com.tencent.map")) {
            new CommomDialog(mcontext, R.style.dialog, "即将前往第三方地图，是否继续？", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        Intent intent = null;
                        try {
                            // This URI also uses "latitude,longitude" pairs. The destination and
                            // start names are encoded, the coordinates are not.
                            intent = Intent.getIntent("qqmap://map/routeplan?type=drive&to=" + Uri.encode(address) + "&tocoord=" + latitude + "," + longitude +
                                    "&referer=上海药店&from=" + Uri.encode(startName) + "&fromcoord=" + lat + "," + longtitude + "&coord_type=1");
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                        mcontext.startActivity(intent);
                    }
                    dialog.dismiss();
                }
            }).setPositiveButton("继续").setNegativeButton("取消").show();
        } else {
            Toast.makeText(mcontext, "请安装第三方地图方可导航", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Collects every installed package name and checks whether the given one is among them.
     * openMap can call this up to three times, and each call reads the package list again.
     */
    private static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                pName.add(pinfo.get(i).packageName);
            }
        }

        return pName.contains(packageName);//判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }
}
