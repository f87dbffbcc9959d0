/*
 * Holds gift-bag purchase parameters; the bag count starts at 0, and combined-product spec ids and
 * names travel in two parallel lists.
 */
package com.dorritia.honeyVem.member.goods;

import java.util.ArrayList;

public class ParamGoogs{
    public String packingBagSpuId;
    public String packingBagSkuId;
    public int packingBagNumber=0;
    public ArrayList<String> comSpecIds;//组合商品规格ids
    public ArrayList<String> comSpecNames;//组合商品规格name
}
