/*
 * Holds the output directory, file name and size cap in kilobytes for image compression, passing
 * directory and name to FileStorage.
 */
package com.tencent.qcloud.tim.uikit.helper

data class ImageCompressParams (
    /**
     * 压缩输出目录
     */
    val compressDir: String,
    /**
     * 压缩输出文件名，带扩展名
     */
    val compressName: String,
    /**
     * 限制输出文件的最大大小
     */
    val maxSizeKB :Int
) : FileStorage(compressDir ,compressName)
