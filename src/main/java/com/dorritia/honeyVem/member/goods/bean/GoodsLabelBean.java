package com.dorritia.honeyVem.member.goods.bean;

import java.io.Serializable;

/**
 * One label of a goods item, shown by its name.
 */
public class GoodsLabelBean implements Serializable {
    public String labelName;
}
