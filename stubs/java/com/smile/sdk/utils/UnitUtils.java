// Stand-in for com.smile.sdk.utils.UnitUtils (the maker's own SDK, not served by any registry).
package com.smile.sdk.utils;

import android.content.Context;

public class UnitUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
