/*
 * Holds an order's pay number, amount and wallet balance as strings, with float getters for
 * comparing them that treat an empty or null value as 0.
 */
package com.dorritia.honeyVem.member.qrcode.bean;

import android.text.TextUtils;

public class OrderWalletBean {
    private String payNo;
    private String payAmount;

    private String walletBalance;

    public String getPayAmount() {
        return payAmount;
    }

    public float getPayAmountF() {
        // Float.valueOf throws NumberFormatException on non-numeric text; "12.50" gives 12.5f.
        return TextUtils.isEmpty(payAmount) ? 0 : Float.valueOf(payAmount);
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getWalletBalance() {
        return walletBalance;
    }

    public float getWalletBalanceF() {
        return TextUtils.isEmpty(walletBalance) ? 0 : Float.valueOf(walletBalance);
    }

    public void setWalletBalance(String walletBalance) {
        this.walletBalance = walletBalance;
    }
}
