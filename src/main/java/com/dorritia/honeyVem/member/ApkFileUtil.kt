package com.dorritia.honeyVem.member

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.support.v4.content.FileProvider
import java.io.File

private const val UPDATE_FILE_AUTHORITY = "com.dorritia.honeyVem.member.update.UpdateFileProvider"

/**
 * Deletes an earlier download of apkName from the app's download folder.
 */
fun clearFile(context: Context, apkName: String) {
    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), apkName)
    if (file.exists()) {
        file.delete()
    }
}

/**
 * Lets the package installer read the downloaded file.
 */
fun upFilePermission(path: String) {
    File(path).setReadable(true, false)
}

/**
 * Opens the system installer for the APK at path.
 */
fun installApk(context: Context, path: String) {
    val file = File(path)
    val intent = Intent(Intent.ACTION_VIEW)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        FileProvider.getUriForFile(context, UPDATE_FILE_AUTHORITY, file)
    } else {
        Uri.fromFile(file)
    }
    intent.setDataAndType(uri, "application/vnd.android.package-archive")
    context.startActivity(intent)
}
