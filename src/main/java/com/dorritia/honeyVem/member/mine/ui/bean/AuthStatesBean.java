package com.dorritia.honeyVem.member.mine.ui.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorritia.honeyVem.member.base.HoneyBean;

public class AuthStatesBean extends HoneyBean implements Parcelable {

    public String agencyName;
    public String agencyType;
    public String authDate;
    public String authMethod;
    public String authStatus;
    public String authType;
    public String avatarUrl;
    public String createBy;
    public String createDate;
    public String documentType;
    public String id;
    public String idNo;
    public String isMemberAuth;
    public String legalPerson;
    public String memberId;
    public String mobile;
    public String operator;
    public String operatorMobile;
    public String ucc;
    public String updateBy;
    public String updateDate;
    public String username;

    public boolean isMemberAuth() {
        return "1".equals(isMemberAuth);
    }

    public boolean isSuccess() {
        return !"fail".equals(authStatus);
    }

    public boolean isPerson() {
        return "MC0401".equals(authType);
    }

    // 18位证件号只显示前6位和后4位
    public String getDisposeIdNo() {
        if (!TextUtils.isEmpty(idNo) && idNo.length() == 18) {
            return String.format("%s*********%s", idNo.substring(0, 6), idNo.substring(14));
        }
        return idNo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.agencyName);
        dest.writeString(this.agencyType);
        dest.writeString(this.authDate);
        dest.writeString(this.authMethod);
        dest.writeString(this.authStatus);
        dest.writeString(this.authType);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.createBy);
        dest.writeString(this.createDate);
        dest.writeString(this.documentType);
        dest.writeString(this.id);
        dest.writeString(this.idNo);
        dest.writeString(this.isMemberAuth);
        dest.writeString(this.legalPerson);
        dest.writeString(this.memberId);
        dest.writeString(this.mobile);
        dest.writeString(this.operator);
        dest.writeString(this.operatorMobile);
        dest.writeString(this.ucc);
        dest.writeString(this.updateBy);
        dest.writeString(this.updateDate);
        dest.writeString(this.username);
    }

    public AuthStatesBean() {
    }

    protected AuthStatesBean(Parcel in) {
        this.agencyName = in.readString();
        this.agencyType = in.readString();
        this.authDate = in.readString();
        this.authMethod = in.readString();
        this.authStatus = in.readString();
        this.authType = in.readString();
        this.avatarUrl = in.readString();
        this.createBy = in.readString();
        this.createDate = in.readString();
        this.documentType = in.readString();
        this.id = in.readString();
        this.idNo = in.readString();
        this.isMemberAuth = in.readString();
        this.legalPerson = in.readString();
        this.memberId = in.readString();
        this.mobile = in.readString();
        this.operator = in.readString();
        this.operatorMobile = in.readString();
        this.ucc = in.readString();
        this.updateBy = in.readString();
        this.updateDate = in.readString();
        this.username = in.readString();
    }

    public static final Creator<AuthStatesBean> CREATOR = new Creator<AuthStatesBean>() {
        @Override
        public AuthStatesBean createFromParcel(Parcel source) {
            return new AuthStatesBean(source);
        }

        @Override
        public AuthStatesBean[] newArray(int size) {
            return new AuthStatesBean[size];
        }
    };
}
