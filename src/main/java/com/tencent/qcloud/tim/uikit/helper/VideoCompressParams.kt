/*
 * Bundles the settings for one video compression: frame size, fps, bitrate, fit mode and time
 * range. The directory and name are passed to FileStorage.
 */
package com.tencent.qcloud.tim.uikit.helper

import com.prilanor.android.data.Size2D

data class VideoCompressParams(
    val compressDir:String,
    val compressName:String,
    val size2D: Size2D,
    val fps: Int,
    val bitrate: Int,
    val fitCenter: Boolean,
    val fromMs: Int,
    val durationMs: Int,
    val extra: String? = null
): FileStorage(compressDir, compressName)
