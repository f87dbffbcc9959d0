package com.dorritia.honeyVem.member.widget.pickimage

import android.support.v4.content.FileProvider

/**
 * 图片文件的权限
 */
class ImageFileProvider : FileProvider() {
}
