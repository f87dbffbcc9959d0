// Stand-in for com.tencent.mm.sdk.modelpay.PayResp (WeChat SDK, not served by any registry): the
// answer to a pay request; errCode 0 means paid, -1 failed, -2 cancelled by the user.
package com.tencent.mm.sdk.modelpay;

public class PayResp {
    public String prepayId;
    public int errCode;
}
