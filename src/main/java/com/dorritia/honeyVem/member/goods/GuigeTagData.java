/*
 * Holds one spec dimension of a product with its selectable values.
 */
package com.dorritia.honeyVem.member.goods;

import java.io.Serializable;
import java.util.List;

public class GuigeTagData implements Serializable {
    public String spuId;
    public String specName;
    public List<GuigeValue> specValList;
}
