/*
 * Single refresh callback with no arguments and no result.
 */
package com.dorritia.honeyVem.member.inter

interface onDialogInterface {
    fun refresh()
}
