/*
 * Small helpers for formatting money and phone numbers, starting the camera and gallery pickers,
 * reading the app version and mapping a rank level to its badge image. Each function stands alone
 * and shares no state.
 */
package com.dorritia.honeyVem.member.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.dorritia.honeyVem.member.R
import java.math.BigDecimal

fun getDoubleType(storeTotalIncome: Double): String {
    // The BigDecimal is built from the Double's text, not from the Double itself, so rounding
    // works on the printed decimal: 2.675 gives "2.68" rather than "2.67". toPlainString keeps
    // exponent notation out of the result.
    return  BigDecimal(storeTotalIncome.toString()).setScale(
        2,
        BigDecimal.ROUND_HALF_UP
    ).toPlainString()
}
fun Activity.startTakePhoto(requestCode: Int, imageUri: Uri) {
    if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
        try {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // On N and later this flag gives the camera app read access to the Uri it writes into.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            // The picture is saved at imageUri, and the outcome comes back to onActivityResult
            // under requestCode.
            startActivityForResult(intent, requestCode)
        } catch (e: Throwable) {
            showShortToast(getString(R.string.please_open_permission, getString(R.string.storage)))
        }

    } else {
        showShortToast(getString(R.string.sd_card_not_use))
    }
}

fun Activity.startPhotoPick(requestCode: Int) {
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    intent.type = "image/*"
    startActivityForResult(intent, requestCode)
}

/**
 * 获取App的版本号
 */
fun getVersionCode(context: Context): String {
    try {
        // 获取packagemanager的实例
        val packageManager = context.getPackageManager()
        val packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packInfo.versionName
    } catch (e: Exception) {
        e.printStackTrace();
    }
    return ""
}


fun showPhone(phone: String): String {
    if (phone.length > 0) {
        // Keeps the first three and last four characters, so "12345678901" becomes "123****8901".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
    }
    return phone

}


fun Context.add(v1: Double, v2: Double):Double {
    return  v1+v2
}


fun Context. div(v1: Double, v2: Double):Double{
    return  v1/v2
}

fun Context.getRankLevelImg(level:Int):Int{
    // Levels 1 to 9 pick v1 to v9. Any other level, such as 0 or 10, keeps this v1 default.
    var resueId = R.mipmap.v1

    when(level){
        1-> { resueId=R.mipmap.v1 }
        2-> { resueId=R.mipmap.v2 }
        3-> { resueId=R.mipmap.v3 }
        4-> { resueId=R.mipmap.v4 }
        5-> { resueId=R.mipmap.v5 }
        6-> { resueId=R.mipmap.v6 }
        7-> { resueId=R.mipmap.v7 }
        8-> { resueId=R.mipmap.v8 }
        9-> { resueId=R.mipmap.v9 }
    }

    return resueId

}


fun Context. minus(v1: Double, v2: Double):Double{
    return  v1-v2
}
