// Stand-in for com.smile.sdk.BaseApplication (the maker's own SDK, not served by any registry):
// keeps the application as a static context for code that has no Context at hand.
package com.smile.sdk;

import android.app.Application;
import android.content.Context;

public class BaseApplication extends Application {

    public static Context context;
    public static BaseApplication application;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        context = getApplicationContext();
    }
}
