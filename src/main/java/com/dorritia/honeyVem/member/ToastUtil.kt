package com.dorritia.honeyVem.member

import android.content.Context
import android.widget.Toast

fun showShortToast(context: Context, msg: String?) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
}

/**
 * The same as showShortToast(context, msg); its JVM name differs so both forms can live here.
 */
@JvmName("showShortToastExt")
fun Context.showShortToast(msg: String?) {
    showShortToast(this, msg)
}

fun showLongToast(context: Context, msg: String?) {
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
}
