/*
 * Holds the member's auth status in a companion object, so every screen reads the same value.
 * initData stores it and resetData clears it.
 */
package com.dorritia.honeyVem.member.mine.ui.auth

import com.dorritia.honeyVem.member.mine.ui.bean.AuthStatesBean

/**
 * With a private constructor no instance can be made; all access goes through the companion.
 */
class AuthDetailsHolder private constructor() {
    companion object {
        var authDetails: AuthStatesBean? = null

        fun initData(authDetails: AuthStatesBean?){
            this.authDetails = authDetails
        }

        fun resetData(){
            authDetails = null
        }
    }
}
