package com.dorritia.honeyVem.member.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class ToolMD5 {

    /**
     * Lower-case MD5 hex of origin, its bytes taken in charsetname (the platform charset when
     * empty). Null when the digest can't be made.
     */
    public static String MD5Encode(String origin, String charsetname) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = TextUtils.isEmpty(charsetname) ? origin.getBytes() : origin.getBytes(charsetname);
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest(bytes)) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
