/*
 * Adds a nonce, app id, timestamp and an MD5 signature to request parameters. The signed string is
 * the non-empty parameters sorted by key as key=value&, followed by secret=<secret>. The secret is
 * then removed from the returned map, so it is used only for hashing.
 */
package com.dorritia.honeyVem.member.utils;

import com.smile.sdk.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.RandomStringUtils;

/**
 * 接口参数签名生成工具
 */
public class ParamSignUtils {

    public static final String KEY_NONCE = "nonce";
    public static final String KEY_APPID = "appid";
    public static final String KEY_SECRET = "secret";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_TIMESTAMP = "timestamp";

    public static final String KEY_APPID_V = "YOUR_APP_ID";
    public static final String KEY_SECRET_V = "YOUR_APP_SECRET";

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    public static String buildSignStr(Map<String, String> param) {

        // The secret and any old sign are taken out before sorting, so neither appears among the
        // sorted pairs. The secret is put back at the end, so the caller's map still holds it.
        String secret = param.get(KEY_SECRET);
        param.remove(KEY_SECRET);
        param.remove(KEY_SIGN);

        StringBuilder sb = new StringBuilder();
        ArrayList<String> keys = new ArrayList(param.keySet());
        // Natural String order is case-sensitive, so uppercase keys sort before lowercase.
        // Example: {b=2, a=1, c=""} with secret s gives "a=1&b=2&secret=s", because empty values
        // are skipped.
        Collections.sort(keys, (a, b) -> {
            return a.compareTo(b);
        });
        for (String key : keys) {
            String value = param.get(key);
            if (StringUtils.checkNull(value)) {
                continue;
            }
            sb.append(key).append("=").append(value).append("&");
        }

        sb.append(KEY_SECRET).append("=").append(secret);
        param.put(KEY_SECRET, secret);
        return sb.toString();
    }

    private static String getURLDecoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 为输入参数添加公共参数及签名
     */
    public static Map<String, String> encryptPramter(Map<String, String> param) {
        // A null map is replaced by a new one. Otherwise the caller's map is changed in place and
        // returned.
        if(param == null)
            param = new HashMap<String,String>();
        // Ten letters only (letters true, numbers false), drawn with SecureRandom.
        param.put(KEY_NONCE, RandomStringUtils.random(10, 0, 0, true, false, null, NONCE_RANDOM));
        param.put(KEY_APPID, KEY_APPID_V);
        param.put(KEY_SECRET, KEY_SECRET_V);
        // The timestamp is in whole seconds.
        param.put(KEY_TIMESTAMP, "" + System.currentTimeMillis() / 1000);

        // The sign is built while the secret is still in the map, and the MD5 text is uppercased.
        param.put(KEY_SIGN, ArmsUtils.encodeToMD5(ParamSignUtils.buildSignStr(param)).toUpperCase());

        param.remove(KEY_SECRET);
        return param;
    }

}
