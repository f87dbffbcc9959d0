/*
 * Gives callers one entry point that opens the update prompt for a bean.
 */
package com.dorritia.honeyVem.member

import android.content.Context

object UpdateHelper {

    private val VERSIONUPGRADES = "Main/versionUpgrades"

    fun upDate(context: Context, updateBean: UpdateBean) {
        UpDateActivity.startActivity(context, updateBean)
    }
}
