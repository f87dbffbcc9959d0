package com.dorritia.honeyVem.member.widget.pickimage

import android.net.Uri
import com.dorritia.honeyVem.member.base.HoneyResultEvent
import java.io.File

/**
 * 图片选取
 */
data class EventImageSelect(var imageUri: Uri?, var imageFile: File? = null,
                            var responseCode : Int,
                            var position: Int ): HoneyResultEvent()
