/*
 * Blurs a bitmap by shrinking a copy and reading it into an ARGB int array. blur then runs three
 * rounds of horizontal and vertical boxPass over that array in place and writes it back, so the
 * result keeps the reduced size.
 */
package com.prilanor.android.media.bitmap

import android.content.Context
import android.graphics.Bitmap
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Blurs bitmaps in plain code (a three-pass box blur, close to a gaussian of the radius), on a
 * copy scaled down by [scale] (null: 1/4) so large pictures stay cheap; the source is kept.
 */
object BlurKits {

    @JvmStatic
    fun blur(context: Context?, source: Bitmap?, radius: Float, scale: Float?): Bitmap? {
        if (source == null || source.isRecycled) return null
        val factor = scale ?: 0.25f
        val width = max(1, (source.width * factor).roundToInt())
        val height = max(1, (source.height * factor).roundToInt())
        // The copy is a mutable ARGB_8888 bitmap, so setPixels works on it and the source bitmap
        // is never written.
        val bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true)
        // The radius shrinks with the picture and stays within 1..25: radius 20 at the default
        // 0.25 gives 5.
        val r = max(1, min(25, (radius * factor).roundToInt().coerceAtLeast(1)))
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        repeat(3) {
            boxPass(pixels, width, height, r, true)
            boxPass(pixels, width, height, r, false)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /** One running-sum box blur along rows (horizontal) or columns. */
    private fun boxPass(pixels: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        // Reads from a copy of the row or column, so the sums see unblurred values while results
        // go back into pixels.
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            var a = 0; var red = 0; var g = 0; var b = 0
            for (i in -r..r) {
                // Indexes past either end clamp to the edge, so for a line longer than r the first
                // window counts line[0] r+1 times.
                val p = line[min(length - 1, max(0, i))]
                a += p ushr 24; red += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            val n = 2 * r + 1
            for (i in 0 until length) {
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
                // Slides the window by one, dropping the value at i-r and adding the one at i+r+1,
                // both clamped; with r=5 each average is a truncated sum over n=11 values.
                val out = line[max(0, i - r)]
                val inn = line[min(length - 1, i + r + 1)]
                a += (inn ushr 24) - (out ushr 24)
                red += ((inn shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inn shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inn and 0xFF) - (out and 0xFF)
            }
        }
    }
}
