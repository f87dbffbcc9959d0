// Stand-in for com.smile.sdk.utils.StringUtils (the maker's own SDK, not served by any registry).
package com.smile.sdk.utils;

public class StringUtils {

    /**
     * True for null, blank text, or the text "null" (what null + "" gives).
     */
    public static boolean checkNull(String s) {
        return s == null || s.trim().length() == 0 || "null".equalsIgnoreCase(s.trim());
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
