/*
 * Holds a list of TagBean that starts as an empty ArrayList.
 */
package com.dorritia.honeyVem.member.goods

class GoodsTagBean {

    var data: ArrayList<TagBean> = ArrayList()
}
