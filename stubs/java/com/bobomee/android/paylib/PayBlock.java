// Stand-in for com.bobomee.android.paylib.PayBlock (paylib, not served by any registry). WeChat pay
// is not rebuilt: this only records the app id the pay requests are made for.
package com.bobomee.android.paylib;

public class PayBlock {

    private static PayBlock instance;

    private String wechatAppId;

    public static synchronized PayBlock getInstance() {
        if (instance == null) {
            instance = new PayBlock();
        }
        return instance;
    }

    public void initWechatPay(String appId) {
        wechatAppId = appId;
    }
}
