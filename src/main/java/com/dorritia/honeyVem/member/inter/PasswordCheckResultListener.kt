/*
 * Receives an entered pay password; success has an empty default body, so implementers may leave
 * it out.
 */
package com.dorritia.honeyVem.member.inter

interface PasswordCheckResultListener {
    fun checked(payPwd: String)
    fun success() {}
}
