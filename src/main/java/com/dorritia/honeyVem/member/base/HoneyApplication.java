package com.dorritia.honeyVem.member.base;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.smile.sdk.BaseApplication;

/**
 * The application class. BaseApplication keeps the static context; this sets up the libraries the
 * code uses without setting them up itself: OkGo for every request and Fresco for the
 * SimpleDraweeViews.
 */
public class HoneyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        OkGo.getInstance().init(this);
        Fresco.initialize(this);
    }
}
