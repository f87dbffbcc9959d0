package com.dorritia.honeyVem.member.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import top.zibin.luban.OnCompressListener
import java.io.File
import java.io.FileOutputStream

/** The longest side, in pixels, that cropImage keeps. */
private const val MAX_IMAGE_SIDE = 1280

private fun newImageName() = "IMG_${System.currentTimeMillis()}.jpg"

/**
 * A new image file in the app's external files folder dir, with its content Uri from the
 * FileProvider of authority, to hand to the camera.
 */
fun getAuthImageFileDir(context: Context, dir: String, authority: String): Pair<File, Uri> {
    val folder = context.getExternalFilesDir(dir) ?: File(context.filesDir, dir)
    folder.mkdirs()
    val file = File(folder, newImageName())
    return Pair(file, FileProvider.getUriForFile(context, authority, file))
}

/**
 * A new image file in the folder dir of external storage.
 */
fun getImageFileDir(dir: String): File {
    val folder = File(Environment.getExternalStorageDirectory(), dir)
    folder.mkdirs()
    return File(folder, newImageName())
}

/**
 * The file path of a picked picture. A content Uri without a file path is copied into the cache
 * folder first. Null when it can't be read.
 */
fun getCapturePathFromPicture(context: Context, uri: Uri?): String? {
    if (uri == null) return null
    if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
    try {
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                val path = it.getString(0)
                if (path != null && File(path).exists()) return path
            }
        }
    } catch (e: Exception) {
        // the provider has no DATA column: copy the stream below
    }
    return try {
        val file = File(context.cacheDir, newImageName())
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { input.copyTo(it) }
        } ?: return null
        file.path
    } catch (e: Exception) {
        null
    }
}

/**
 * Whether the file at path decodes as an image.
 */
fun isImage(path: String): Boolean {
    val options = BitmapFactory.Options()
    options.inJustDecodeBounds = true
    BitmapFactory.decodeFile(path, options)
    return options.outWidth > 0 && options.outHeight > 0
}

/**
 * Scales the image at path down to MAX_IMAGE_SIDE and saves it as a JPEG in the cache folder;
 * the listener gets the new file or the error.
 */
fun cropImage(context: Context, path: String, listener: OnCompressListener) {
    listener.onStart()
    try {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_IMAGE_SIDE) {
            sample *= 2
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sample
        val bitmap = BitmapFactory.decodeFile(path, options)
                ?: throw IllegalArgumentException("not an image: $path")
        val file = File(context.cacheDir, newImageName())
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        bitmap.recycle()
        listener.onSuccess(file)
    } catch (e: Exception) {
        listener.onError(e)
    }
}
