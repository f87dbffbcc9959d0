/*
 * Holds one selectable spec value, its key, product and numeric counters.
 */
package com.dorritia.honeyVem.member.goods;

import java.io.Serializable;

public class GuigeValue implements Serializable {

    public String id;
    public int countNum;
    public int countkey;
    public String specKeyId;
    public String specValue;
    public String spuId;
    public int symbol;
}
