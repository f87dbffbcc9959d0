// Stand-in for com.smile.sdk.utils.ScreenUtils (the maker's own SDK, not served by any registry).
package com.smile.sdk.utils;

import android.content.Context;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
