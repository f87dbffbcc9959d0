/*
 * Debounces clicks for the whole app: a click within 800 ms of the previous one, from any caller,
 * counts as fast.
 */
package com.dorritia.honeyVem.member.utils;

public class NoFastClickUtils {
    /** 两次点击按钮之间的点击间隔不能少于800毫秒 */
    private static int spaceTime = 800;
    private static long lastClickTime;

    public static boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime <= spaceTime){
            flag = true;
        }else {
            flag = false;
        }
        // Updated even for fast clicks, so tapping every 500 ms stays blocked. The first call
        // compares against 0 and returns false.
        lastClickTime = currentClickTime;
        return flag;
    }
}
