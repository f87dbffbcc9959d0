// Stand-in for com.smile.sdk.utils.LogUtils (the maker's own SDK, not served by any registry):
// writes to android.util.Log under one tag.
package com.smile.sdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
