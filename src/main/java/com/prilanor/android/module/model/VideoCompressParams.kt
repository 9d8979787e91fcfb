/*
 * Holds serializable video compression settings plus an output path joined from a directory and
 * file name with the platform separator. The two getters split that path again at its last
 * separator.
 */
package com.prilanor.android.module.model

import java.io.File
import java.io.Serializable

data class VideoCompressParams(
    val width: Int,
    val height: Int,
    val fps: Int,
    val bitrate: Int,
    val fitCenter: Boolean,
    val fromMs: Int,
    val durationMs: Int,
    @JvmField val extra: String? = null,
    @JvmField val compressVersion: Int = 1
) : Serializable {
    @JvmField
    var compressPath: String = ""

    fun setCompressPath(compressDir: String, compressName: String) {
        compressPath = StringBuilder(compressDir)
            .append(File.separator)
            .append(compressName)
            .toString()
    }

    /**
     * If the path has no separator, this getter and compressName both return the whole path, so an
     * unset path yields two empty strings.
     */
    val compressDir: String
        get() = compressPath.substringBeforeLast(File.separator)

    val compressName: String
        get() = compressPath.substringAfterLast(File.separator)
}
