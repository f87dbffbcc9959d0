// Stand-in for com.smile.sdk.utils.RegularUtils (the maker's own SDK, not served by any registry):
// the input checks whose prompts the callers show.
package com.smile.sdk.utils;

import java.util.regex.Pattern;

public class RegularUtils {

    /** A mainland mobile number: 11 digits starting with 13-19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** "请输入8位数字新密码": eight digits. */
    private static final Pattern PWD_8 = Pattern.compile("^\\d{8}$");
    /** "请输入6位数字": six digits (the pay password). */
    private static final Pattern PWD_6 = Pattern.compile("^\\d{6}$");

    public static boolean checkPhoneNo2(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean checkPwd8(String pwd) {
        return pwd != null && PWD_8.matcher(pwd).matches();
    }

    public static boolean checkPwd2(String pwd) {
        return pwd != null && PWD_6.matcher(pwd).matches();
    }

    /**
     * Hides the middle four digits of an 11-digit number (138****8000); other text is returned as is.
     */
    public static String formatPhoneNo(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
