package com.dorritia.honeyVem.member.goods.bean;

/**
 * One entry of a goods item's parameter list. No field of it is read.
 */
public class SpuParamBean {
}
