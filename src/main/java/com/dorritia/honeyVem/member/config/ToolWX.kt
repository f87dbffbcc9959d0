/*
 * Builds the values a WeChat pay request is signed with: a hashed random nonce, a timestamp in
 * seconds and an uppercase MD5 sign. create_sign fills a TreeMap from a Pay and InitDataConfig.
 * createSign then walks that map in sorted key order, joining k=v pairs with & and appending the
 * key.
 */
package com.dorritia.honeyVem.member.config

import com.dorritia.honeyVem.member.order.ui.bean.Pay
import com.dorritia.honeyVem.member.utils.ToolMD5
import java.util.Random
import java.util.SortedMap
import java.util.TreeMap

object ToolWX {

    /**
     * 生成随机数
     */
    fun create_nonce_str(): String? {
        val random = Random()
        // The nonce is the MD5 hex of a random number from 0 to 9999, rendered as text.
        return ToolMD5.MD5Encode(random.nextInt(10000).toString() + "", "UTF-8")
    }

    /**
     * 生成时间戳，单位秒
     */
    fun create_timestamp(): String {
        return (System.currentTimeMillis() / 1000).toString()
    }

    /**
     * 获取sign
     */
    fun createSign(characterEncoding: String, parameters: SortedMap<Any, Any>): String {
        val tagetSign = StringBuffer()
        val set = parameters.entries
        val it = set.iterator()
        while (it.hasNext()) {
            val entry = it.next() as Map.Entry<*, *>
            val k = entry.key as String
            val v = entry.value
            // Skips null or empty values and any sign or key entry. Because the map is sorted,
            // pairs come out in ascending key order, as appid=..&noncestr=..&.
            if (null != v && v != "" && k != "sign" && k != "key") {
                tagetSign.append("$k=$v&")
            }
        }
        // The key pair always goes last and is never placed among the sorted pairs.
        tagetSign.append("key=" + InitDataConfig.KEY)
        // The !! throws if ToolMD5 returns null.
        val sign = ToolMD5.MD5Encode(tagetSign.toString(), characterEncoding)!!
            .toUpperCase()
        return sign
    }

    /**
     * 生成最终线上的sign
     */
    fun create_sign(pay: Pay): String {
        // TreeMap keeps the keys sorted, which createSign relies on for the parameter order.
        val paramMap = TreeMap<Any, Any>()
        paramMap["appid"] = InitDataConfig.WX_KEY
        paramMap["noncestr"] = pay.nonceStr!!
        paramMap["package"] = pay.packageValue!!
        paramMap["partnerid"] = InitDataConfig.MCH_ID
        paramMap["prepayid"] = pay.partnerId!!
        paramMap["timestamp"] = pay.timeStamp!!
        return createSign("UTF-8", paramMap)
    }
}
