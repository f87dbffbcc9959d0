package com.dorritia.honeyVem.member.order.ui.bean;

/**
 * Channel fields as strings. Each stays null when absent.
 */
public class OrderChannelDetail {
    public String type;//渠道类型ID
    public String sn;//渠道编码
    public String name;//渠道名称
    public String districtName;//商圈名称
    public String address;//渠道地址
}
