package com.prilanor.android.media.bitmap

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Size
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import kotlin.math.max

/**
 * Bitmaps of files and resources: sizes, sampled decoding, EXIF rotation, saving, joining.
 * A path may be a file path or a file/content uri string.
 */
object BitmapKits {

    /** The rotation of an image by its EXIF orientation, in degrees (0, 90, 180, 270). */
    class ExifInfo(@JvmField val degree: Int) {
        @JvmField
        val orientation: Int = degree
    }

    private fun open(path: String): InputStream? {
        return try {
            if (path.startsWith("content://") || path.startsWith("file://")) {
                val uri = Uri.parse(path)
                if (uri.scheme == "file") FileInputStream(File(uri.path ?: return null)) else null
            } else {
                FileInputStream(File(path))
            }
        } catch (e: IOException) {
            null
        }
    }

    @JvmStatic
    fun bytesPerPixel(config: Bitmap.Config?): Int = when (config) {
        Bitmap.Config.ALPHA_8 -> 1
        Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
        Bitmap.Config.RGBA_F16 -> 8
        else -> 4
    }

    @JvmStatic
    fun getByteSize(bitmap: Bitmap?): Int = bitmap?.allocationByteCount ?: 0

    /** Width and height of the image at path without decoding it (0 x 0 when unreadable). */
    @JvmStatic
    fun decodeBounds(path: String?): Size {
        if (path.isNullOrEmpty()) return Size(0, 0)
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(path)?.use { BitmapFactory.decodeStream(it, null, options) }
        return Size(max(options.outWidth, 0), max(options.outHeight, 0))
    }

    @JvmStatic
    fun getImageSize(path: String?): Size = decodeBounds(path)

    private fun sampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var sample = 1
        if (reqWidth <= 0 && reqHeight <= 0) return sample
        while ((reqWidth > 0 && width / (sample * 2) >= reqWidth) && (reqHeight <= 0 || height / (sample * 2) >= reqHeight)) {
            sample *= 2
        }
        return sample
    }

    /** The image at path decoded at the smallest power-of-two reduction still at least reqWidth x reqHeight. */
    @JvmStatic
    fun decodeBitmap(
        path: String?, reqWidth: Int, reqHeight: Int, rotate: Boolean, mutable: Boolean,
        config: Bitmap.Config?
    ): Bitmap? {
        if (path.isNullOrEmpty()) return null
        val bounds = decodeBounds(path)
        val options = BitmapFactory.Options().apply {
            inSampleSize = sampleSize(bounds.width, bounds.height, reqWidth, reqHeight)
            inMutable = mutable
            if (config != null) inPreferredConfig = config
        }
        var bitmap = open(path)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
        if (rotate) {
            val degree = getExifInfo(path).degree
            if (degree != 0) bitmap = rotateBitmap(bitmap, degree)
        }
        return bitmap
    }

    /** The image of uri decoded so that its longer side is about maxSize. */
    @JvmStatic
    fun decodeBitmap(uri: String?, maxSize: Int): Bitmap? = decode(uri, maxSize, false, null)

    /** A resource decoded so that its longer side is about sizePx. */
    @JvmStatic
    fun decodeBitmap(resources: Resources, resId: Int, sizePx: Int): Bitmap = decodeResource(resources, resId, sizePx)

    /** The image at path with its longer side reduced to about maxSize, rotated by its EXIF when rotate. */
    @JvmStatic
    fun decode(path: String?, maxSize: Int, rotate: Boolean, config: Bitmap.Config?): Bitmap? =
        decodeBitmap(path, maxSize, maxSize, rotate, false, config)

    @JvmStatic
    fun decodeSampled(path: String?, size: Int): Bitmap? = decodeBitmap(path, size, size, false, false, null)

    /** The image at path scaled to width (height keeping the ratio). */
    @JvmStatic
    fun decodeScaled(path: String?, width: Int): Bitmap? {
        val bitmap = decodeBitmap(path, width, 0, true, false, null) ?: return null
        if (width <= 0 || bitmap.width == width) return bitmap
        val height = max(1, bitmap.height * width / bitmap.width)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    /** A resource decoded at the power-of-two reduction nearest above sizePx. */
    @JvmStatic
    fun decodeResource(resources: Resources, resId: Int, sizePx: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(resources, resId, options)
        val decode = BitmapFactory.Options().apply {
            inSampleSize = sampleSize(options.outWidth, options.outHeight, sizePx, sizePx)
        }
        return BitmapFactory.decodeResource(resources, resId, decode)
            ?: Bitmap.createBitmap(max(sizePx, 1), max(sizePx, 1), Bitmap.Config.ARGB_8888)
    }

    /** A resource scaled to size x size. */
    @JvmStatic
    fun decodeResourceScaled(resources: Resources, resId: Int, size: Int): Bitmap {
        val bitmap = decodeResource(resources, resId, size)
        val side = max(size, 1)
        return if (bitmap.width == side && bitmap.height == side) bitmap else Bitmap.createScaledBitmap(bitmap, side, side, true)
    }

    @JvmStatic
    fun getExifInfo(path: String?): ExifInfo {
        if (path.isNullOrEmpty()) return ExifInfo(0)
        return try {
            val degree = when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
            ExifInfo(degree)
        } catch (e: IOException) {
            ExifInfo(0)
        }
    }

    @JvmStatic
    fun readExif(path: String?): ExifInfo = getExifInfo(path)

    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, degree: Int): Bitmap {
        if (degree % 360 == 0) return bitmap
        val matrix = Matrix().apply { postRotate(degree.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun rotate(bitmap: Bitmap, degree: Int): Bitmap = rotateBitmap(bitmap, degree)

    /** Writes bitmap to path in format (quality 100); false when it could not be written. */
    @JvmStatic
    fun saveBitmap(path: String?, bitmap: Bitmap?, format: Bitmap.CompressFormat): Boolean {
        if (path.isNullOrEmpty() || bitmap == null) return false
        return try {
            File(path).parentFile?.mkdirs()
            FileOutputStream(path).use { bitmap.compress(format, 100, it) }
        } catch (e: IOException) {
            false
        }
    }

    @JvmStatic
    fun save(path: String?, bitmap: Bitmap?, format: Bitmap.CompressFormat): Boolean = saveBitmap(path, bitmap, format)

    @JvmStatic
    fun save2Disk(path: String?, bitmap: Bitmap?, format: Bitmap.CompressFormat): Boolean = saveBitmap(path, bitmap, format)

    /** The drawable drawn into a bitmap (its own size, or 1 x 1), reusing a BitmapDrawable's bitmap unless copy. */
    @JvmStatic
    fun toBitmap(config: Bitmap.Config?, drawable: Drawable, copy: Boolean): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null && !copy) return drawable.bitmap
        val width = max(drawable.intrinsicWidth, 1)
        val height = max(drawable.intrinsicHeight, 1)
        val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /** The bitmaps one under the other, centered, as wide as the widest. */
    @JvmStatic
    fun concat(bitmaps: List<Bitmap?>?): Bitmap? {
        val list = bitmaps?.filterNotNull().orEmpty()
        if (list.isEmpty()) return null
        val width = list.maxOf { it.width }
        val height = list.sumOf { it.height }
        val out = Bitmap.createBitmap(width, max(height, 1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        var top = 0f
        for (b in list) {
            canvas.drawBitmap(b, (width - b.width) / 2f, top, null)
            top += b.height
        }
        return out
    }

    /** first above second, as one bitmap. */
    @JvmStatic
    fun merge(first: Bitmap?, second: Bitmap?): Bitmap? = concat(listOf(first, second))

    /** The file type of the image by its first bytes ("jpg", "png", "gif", "webp", "bmp"), else its name's extension. */
    @JvmStatic
    fun getImageSuffix(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        val head = ByteArray(12)
        val read = try {
            open(path)?.use { it.read(head) } ?: -1
        } catch (e: IOException) {
            -1
        }
        if (read >= 4) {
            if (head[0] == 0xFF.toByte() && head[1] == 0xD8.toByte()) return "jpg"
            if (head[0] == 0x89.toByte() && head[1] == 'P'.code.toByte() && head[2] == 'N'.code.toByte()) return "png"
            if (head[0] == 'G'.code.toByte() && head[1] == 'I'.code.toByte() && head[2] == 'F'.code.toByte()) return "gif"
            if (head[0] == 'B'.code.toByte() && head[1] == 'M'.code.toByte()) return "bmp"
            if (read >= 12 && String(head, 0, 4) == "RIFF" && String(head, 8, 4) == "WEBP") return "webp"
        }
        return path.substringAfterLast('.', "").substringBefore('?').lowercase()
    }

    @JvmStatic
    fun getExtension(path: String?): String = getImageSuffix(path)

    /** Whether every pixel of bitmap has the same colour. */
    @JvmStatic
    fun isPureColor(bitmap: Bitmap?): Boolean {
        if (bitmap == null || bitmap.width == 0 || bitmap.height == 0) return false
        val first = bitmap.getPixel(0, 0)
        for (y in 0 until bitmap.height) for (x in 0 until bitmap.width) {
            if (bitmap.getPixel(x, y) != first) return false
        }
        return true
    }
}
