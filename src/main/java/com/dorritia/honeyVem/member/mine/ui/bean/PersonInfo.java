package com.dorritia.honeyVem.member.mine.ui.bean;

public class PersonInfo {

    public String openId;
    public String statusStr;
    public boolean infoStatus;
    public boolean acountStatus;
    public String ouathPlatform;
    public String memberId;
    public String job;
    public String interest;
    public String weight;
    public String height;
    public String constellation;
    public String age;
    public String fullName;
    public String mobile;
    public String nickname;
    public String birthday;
    public String loginId;
    public String status;
    public String walletBalance;
    public String scoreBalance;
    public String levelName;
    public String levelIcon;
    public String avatarUrl;
    public String gender;
    public String income;
    public String telephone;
    public String level;
    public String roleType;
    public String createDate;
    public String city;
    public String addressDetail;
    public String addressProvince;
    public String addressCity;
    public String addressArea;
}
