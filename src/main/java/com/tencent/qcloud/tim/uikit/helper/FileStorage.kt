/*
 * Joins a directory and file name with the platform separator into compressPath.
 */
package com.tencent.qcloud.tim.uikit.helper

import java.io.File

open class FileStorage(
    compressDir: String,
    compressName: String,
) {
    val compressPath = "$compressDir${File.separator}$compressName"
}
