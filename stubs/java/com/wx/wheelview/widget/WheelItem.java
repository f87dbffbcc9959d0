// Stand-in for com.wx.wheelview.widget.WheelItem (WheelView, not served by any registry): one centred
// text row of a wheel.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class WheelItem extends TextView {
    public WheelItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
