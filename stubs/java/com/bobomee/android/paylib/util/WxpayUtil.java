// Stand-in for com.bobomee.android.paylib.util.WxpayUtil (paylib, not served by any registry).
// WeChat pay is not rebuilt: every payment is answered as not completed (a PayResp with the
// failure code), on the main looper. Only a test may make it answer paid, by setting
// errCodeForTests from its own class in this package.
package com.bobomee.android.paylib.util;

import android.os.Handler;
import android.os.Looper;

import com.bobomee.android.paylib.interfaces.WxpayResultListener;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WxpayUtil {

    private static final int ERR_OK = 0;
    private static final int ERR_COMM = -1;
    private static final int ERR_USER_CANCEL = -2;

    /** The errCode every payment gets; tests only. */
    static int errCodeForTests = ERR_COMM;

    public static void weixinPay(PayReq req, final WxpayResultListener listener) {
        final PayResp resp = new PayResp();
        resp.prepayId = req.prepayId;
        resp.errCode = errCodeForTests;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (resp.errCode == ERR_OK) {
                    listener.payResult(resp);
                } else if (resp.errCode == ERR_USER_CANCEL) {
                    listener.onCancel();
                } else {
                    listener.onError(resp.errCode);
                }
            }
        });
    }
}
