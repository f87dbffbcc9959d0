package com.dorritia.honeyVem.member.base;

/**
 * What HoneyCallBack hands to onFail: the status as returnCode, the detail as returnMessage and,
 * for business codes, the data text as returnData.
 */
public class HoneyResponseBean extends HoneyBean {
    private String returnCode;
    private String returnMessage;
    private String returnData;

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public String getReturnMessage() {
        return returnMessage;
    }

    public void setReturnMessage(String returnMessage) {
        this.returnMessage = returnMessage;
    }

    public String getReturnData() {
        return returnData;
    }

    public void setReturnData(String returnData) {
        this.returnData = returnData;
    }
}
