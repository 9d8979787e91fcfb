/*
 * Holds Serializable settings for compressing a bitmap: a byte target, quality and scale factors,
 * a base dimension, an output format stored as an int, and an output path. Calling reparams clamps
 * the numbers into range.
 */
package com.prilanor.android.media.bitmap.compress

import android.graphics.Bitmap
import java.io.File
import java.io.Serializable

data class CompressParams constructor(
    @JvmField var compressedBytes: Long = 100L * 1024 * 1024,
    @JvmField var firstQuality : Float = 0.9f,
    @JvmField var stepQuality : Float = 0.9f,
    @JvmField var stepScaled : Float = 0.9f,
    @JvmField var baseDimension : Int = 5000,
    @JvmField val compressVersion: Int = 1,
    private var formatOrdinal : Int = 0
) : Serializable {

    var format: Bitmap.CompressFormat
        get() = when(formatOrdinal){
            1 -> Bitmap.CompressFormat.PNG
            2 -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
        set(value) {
            formatOrdinal = value.ordinal
        }

    @JvmField
    var compressPath : String = ""

    /**
     * Clamps the fields in place: the byte target to at least 10240, the three factors to 0.1..1
     * and the dimension to 100..10000. For example, a firstQuality of 1.5 becomes 1, and a
     * baseDimension of 50 becomes 100.
     */
    fun reparams() {
        this.compressedBytes = 10240L.coerceAtLeast(compressedBytes)
        this.firstQuality = 1f.coerceAtMost(0.1f.coerceAtLeast(firstQuality))
        this.stepQuality = 1f.coerceAtMost(0.1f.coerceAtLeast(stepQuality))
        this.stepScaled = 1f.coerceAtMost(0.1f.coerceAtLeast(stepScaled))
        this.baseDimension = 10000.coerceAtMost(100.coerceAtLeast(baseDimension))
    }

    fun setCompressPath(compressDir: String, compressName: String) {
        compressPath = StringBuilder(compressDir).append(File.separator).append(compressName).toString()
    }
}
