/*
 * Wraps OkGo and the OkHttpUtils helper for this app's GET, POST, upload and download calls, and
 * checks Wi-Fi and mobile connectivity. post and get pass the parameters through
 * ParamSignUtils.encryptPramter and log the result. They then call setT so the sso_token header
 * holds the currently stored token before the request starts. Responses from OkGo requests go to a
 * HoneyCallBack, which sorts them into success or failure. The multipart uploads skip the
 * parameter signing and send no other form fields.
 */
package com.dorritia.honeyVem.member.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.dorritia.honeyVem.member.utils.ParamSignUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.PostRequest;
import com.smile.sdk.okhttp.OkHttpUtils;
import com.smile.sdk.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HoneyNetUtils {

    /**
     * Builds a fresh header map holding the stored token; only downFile uses it.
     */
    private static Map<String, String> getHeaders() {
         Map<String, String> baseHead = new HashMap<>();
         baseHead.put("sso_token", HoneyContext.getInstance().getToken());
         return baseHead;
    }

    /**
     * OkGo的请求封装
     * @param url
     * @param param
     * @param entityCallback
     */
    public static void post(String url, Map<String, String> param, HoneyCallBack entityCallback) {
        // Only reorders arguments; callers can use either form.
        postProgressResponse(entityCallback,param, url);
    }

    /**
     * OkGo的请求封装
     * @param url
     * @param param
     * @param entityCallback
     */
    public static void postProgressResponse(HoneyCallBack entityCallback,Map<String,String> param,String url) {
        // The signed map, not the caller's original one, is what gets logged and sent.
        Map<String, String> map = ParamSignUtils.encryptPramter(param);
        Log.e("body", new Gson().toJson(map));
        // Runs before the request is built so the common headers hold the token stored at this
        // moment.
        setT();
        OkGo.<String>post(url).params(map).execute(entityCallback);
    }

    public static void getProgressResponse(HoneyCallBack entityCallback,Map<String,String> param, String url) {
        Map<String, String> map = ParamSignUtils.encryptPramter(param);
        Log.e("body", new Gson().toJson(map));
        setT();
        OkGo.<String>get(url).params(map).execute(entityCallback);
    }

    private static void setT() {
        //对所有的请求都添加相同的header（Token）
        HttpHeaders headers = new HttpHeaders();
        headers.put("sso_token", HoneyContext.getInstance().getToken());
        // The header is set on the shared OkGo instance, so it also applies to other OkGo requests
        // made afterwards.
        OkGo.getInstance().addCommonHeaders(headers);
    }


    /**
     * GET请求封装
     *
     * @param url  连接
     * @param params 参数
     * @param entityCallback 回调
     */
    public static void get(String url, Map<String, String> params, HoneyCallBack entityCallback) {
        getProgressResponse(entityCallback,params, url);
    }


    /**
     * 下载文件
     *
     * @param url  连接
     * @param params 参数
     * @param fileCallBack 回调
     */
    public static void downFile(String url, Map<String, String> params, FileCallBack fileCallBack) {
        // Uses OkHttpUtils rather than OkGo, so the token comes from getHeaders, and the
        // parameters go out unsigned.
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .headers(getHeaders())
                .build()
                .execute(fileCallBack);
    }

    /**
     * 文件上传
     */
    public static void upFile(String url, File param, FileCallBack fileCallBack) {
        // No token header and no parameters are attached to this upload.
        OkHttpUtils.postFile()
                .url(url)
                .file(param)
                .build()
                .execute(fileCallBack);
    }




    /**
     * 检查网络连接
     *
     * @param context
     */
    public static boolean checkNet(final Context context) {
        // Returns false at once when offline; the dialog only offers to open the wireless settings
        // and does not change the result.
        if (!checkNetState(context)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle("温馨提示").setMessage("请检查网络状态")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            context.startActivity(intent);
                        }
                    });
            builder.create().show();
            return false;
        }
        return true;
    }

    /**
     * 检测网络状态
     *
     * @param context
     * @return
     */
    public static boolean checkNetState(Context context) {
        boolean wifi = isWIFIConnection(context);
        boolean internet = isMobileConnection(context);
        // Only Wi-Fi and mobile are checked, so a device online through any other network type
        // counts as offline here.
        return wifi || internet;
    }

    /**
     * check Wifi state
     *
     * @param context
     * @return boolean
     */
    public static boolean isWIFIConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no Wi-Fi network type, which counts as
        // not connected.
        NetworkInfo mWiFiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWiFiNetworkInfo != null) {
            return mWiFiNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * check mobile network state
     *
     * @param context
     * @return boolean
     */
    public static boolean isMobileConnection(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobileNetworkInfo = manager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mMobileNetworkInfo != null) {
            // As with Wi-Fi, a device without mobile data gives null and so false.
            return mMobileNetworkInfo.isConnected();
        }
        return false;
    }


    /**
     *
     * 功能：post请求上传文件方法
     * @param url 请求接口
     * @param files 上传的文件
     * @param mSignCallBack 请求返回数据的接口
     */
    public static void postFile(String url, List<File> files, HoneyCallBack mSignCallBack) {
        // setT refreshes the token header first; the empty param map sends no form fields
        // alongside the files.
        setT();
        Map<String, String> param = new HashMap<>();
        // 创建一个Map集合
        Map<String,List<File>> file = new HashMap<>();
        //将上传的文件加到集合中

        file.put("files",files);
        //创建multipart方式的PostRequest对象
        PostRequest mMPostRequest = OkGo.<String>post(url)
                .isMultipart(true);
        //取出集合中的键值对遍历出来
        Set<String> set = file.keySet();
        // All files go under the single field name files, since the map holds only that one key.
        Iterator i = set.iterator();
        while (i.hasNext()){
            String name = (String) i.next();
            //对遍历出来的键值对添加到mMPostRequest对象中，最终去执行 execute()方法
            mMPostRequest.addFileParams(name,file.get(name));
        }

        mMPostRequest.params(param).execute(mSignCallBack);
    }


    /**
     *
     * 功能：post请求上传图片（图片另Map<String,File>传送）
     */
    public static void postUserPices(String url, Map<String,File> file, HoneyCallBack mSignCallBack) {
        setT();
        Map<String, String> param = new HashMap<>();
        //创建multipart方式的PostRequest对象
        PostRequest mMPostRequest = OkGo.<String>post(url)
                .isMultipart(true);
        //取出集合中的键值对遍历出来
        Set<String> set = file.keySet();
        Iterator i = set.iterator();
        while (i.hasNext()){
            // Each map key becomes its own multipart field name carrying one file; for example,
            // keys avatar and cover send two fields of one file each.
            String name = (String) i.next();
            //对遍历出来的键值对添加到mMPostRequest对象中，最终去执行 execute()方法
            mMPostRequest.params(name, file.get(name));
        }
        mMPostRequest.params(param).execute(mSignCallBack);
    }

}
