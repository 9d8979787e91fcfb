/*
 * Holds the crop source path and the output size, from which it derives the width-to-height ratio
 * used for the crop box.
 */
package com.selvinor.module.editing.design.image

import java.io.Serializable

import kotlin.jvm.JvmOverloads

class CropImageConfig @JvmOverloads constructor(
    /**
     * 图片地址
     */
    val source: String,
    val outputWidth: Int,
    val outputHeight: Int,
) : Serializable {

    /**
     * 输出宽高比
     */
    val ratio: Float get() = (outputWidth * 1f) / (outputHeight * 1f)
}
