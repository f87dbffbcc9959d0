// Stand-in for com.bobomee.android.paylib.interfaces.WxpayResultListener (paylib, not served by
// any registry): the outcomes of a WeChat payment.
package com.bobomee.android.paylib.interfaces;

import com.tencent.mm.sdk.modelpay.PayResp;

public interface WxpayResultListener {

    void payResult(PayResp payResp);

    void onError(int errCode);

    void onCancel();

    void notSupport();
}
