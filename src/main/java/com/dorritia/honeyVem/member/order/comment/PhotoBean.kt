/*
 * Holds the picked image URIs and upload files for one commented item.
 */
package com.dorritia.honeyVem.member.order.comment

import java.io.File
import java.util.ArrayList

class PhotoBean(var photoList: ArrayList<String> = ArrayList(),
                var uploadList: ArrayList<File> = ArrayList())
