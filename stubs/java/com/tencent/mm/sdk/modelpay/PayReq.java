// Stand-in for com.tencent.mm.sdk.modelpay.PayReq (WeChat SDK, not served by any registry): the
// fields of a WeChat pay request.
package com.tencent.mm.sdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
