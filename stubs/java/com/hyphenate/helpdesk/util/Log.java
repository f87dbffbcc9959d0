// Stand-in for com.hyphenate.helpdesk.util.Log (Hyphenate kefu SDK, not served by any registry):
// writes to android.util.Log.
package com.hyphenate.helpdesk.util;

public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }
}
