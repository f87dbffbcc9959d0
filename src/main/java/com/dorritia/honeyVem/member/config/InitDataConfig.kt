/*
 * Companion values for the payment app id, merchant id and signing key.
 */
package com.dorritia.honeyVem.member.config

class InitDataConfig {
    companion object {

        var WX_KEY = "YOUR_WX_APP_ID"//从微信官网申请的APPID


        val MCH_ID = ""//微信开放平台商户号id
        val KEY = ""//秘钥
    }
}
