package com.dorritia.honeyVem.member.login.bean;

import com.dorritia.honeyVem.member.base.HoneyBean;

/**
 * The login result, kept as JSON under "loginResult": the sso token, the member id, the
 * bind flag ("1" bound, "0" not bound) and the mobile.
 */
public class LoginResultBean extends HoneyBean {
    private String token;
    private String id;
    private String bindFlag;
    private String mobile;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBindFlag() {
        return bindFlag;
    }

    public void setBindFlag(String bindFlag) {
        this.bindFlag = bindFlag;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
