/*
 * A public-field holder for one combined product: spu, channel, count, param1 and its SKUBean
 * list.
 */
package com.dorritia.honeyVem.member.goods.bean;

import com.dorritia.honeyVem.member.goods.ParamGoogs;

import java.util.List;

public class CombParams {
    public String channelNo;
    public String spuId;
    public int count;
    public ParamGoogs param1;
    public List<SKUBean> skuList;
}
