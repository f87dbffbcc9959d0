/*
 * Static helpers for hashing, encryption and random digits. encodeToMD5 turns a string into a
 * lowercase hex MD5 digest, and encodeToMD5PWD reuses it twice, swapping the digest's halves
 * between the passes. encrypt applies AES in CBC mode with PKCS5 padding and returns Base64 text,
 * and getRandom builds a string of decimal digits; no method keeps state between calls.
 */
package com.dorritia.honeyVem.member.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ArmsUtils {

    /**
     * Throwing here stops even reflective construction, since every member is static.
     */
    private ArmsUtils() {
        throw new IllegalStateException("you can't instantiate me!");
    }


    /**
     * 把字符串转换成md5加密后的内容
     */
    public static String encodeToMD5(String s) {
        // If getting or running the digest throws, this empty array remains, so the method returns
        // an empty string instead of failing.
        byte[] defaultBytes = new byte[0];
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            defaultBytes = algorithm.digest(s.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        StringBuilder hexString = new StringBuilder(defaultBytes.length * 2);
        for (byte bt : defaultBytes) {
            // Masking maps a negative byte into 0 to 255, and a zero is prefixed below 0x10 so
            // each byte gives two hex digits, e.g. -1 gives "ff" and 5 gives "05".
            int i = (bt & 0xFF);
            if (i < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(i));
        }
        return hexString.toString();
    }

    /**
     * 加密登录密码
     */
    public static String encodeToMD5PWD(String s) {
        String encode = encodeToMD5(s).toLowerCase();
        // Splits the 32-character digest into halves and hashes them in reversed order; an empty
        // digest makes substring throw here.
        String h1 = encode.substring(0, 16);
        String h2 = encode.substring(16, 32);
        return encodeToMD5(h2 + h1);
    }

    /**
     * 加密
     */
    public static String encrypt(String strIn, String strKey, String vecIn) throws Exception {
        String strResult = "";
        Cipher cipher = null;
        // The key must be exactly 16 characters or null is returned; key and IV bytes come from
        // the platform default charset.
        if (strKey == null) {
            return null;
        } else if (strKey.length() != 16) {
            return null;
        }
        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] raw = strKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(vecIn.getBytes()));
        byte[] encrypted = cipher.doFinal(strIn.getBytes("utf-8"));
        // Flag 2 is Base64.NO_WRAP, so the result carries no line breaks.
        strResult = Base64.encodeToString(encrypted, 2);
        return strResult;
    }

    public static String getRandom(int length) {
        char[] ch = new char[length];
        for (int i = 0; i < length; i++) {
            // Each character is a digit from 0 to 9; a length of 0 yields an empty string.
            ch[i] = "0123456789".charAt(new Random().nextInt(10));
        }
        return String.valueOf(ch);
    }
}
