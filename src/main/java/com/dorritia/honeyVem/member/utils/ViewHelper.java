/*
 * Sets text on any TextView subclass with an empty-text rule. One variant clears the view, and the
 * other hides it.
 */
package com.dorritia.honeyVem.member.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class ViewHelper {

    /**
     * Null or empty text becomes "", so the view is cleared rather than handed a null.
     */
    public static <T extends TextView> void safelySetText(T textView, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText("");
        }
    }

    /**
     * Non-empty text shows the view and sets the text. Empty or null text only hides it.
     */
    public static <T extends TextView> void safelySetTextVisib(T textView, CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        } else {
            // The old text is left in place. It returns if the view is made visible again without
            // a new call.
            textView.setVisibility(View.GONE);
        }
    }

}
