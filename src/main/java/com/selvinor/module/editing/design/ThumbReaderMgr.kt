/*
 * Extracts video thumbnails into a folder per key and reads them back through a size-bounded
 * bitmap cache. generateThumbs reads the folder's numeric file names and asks Video2Thumb for
 * missing interval-wide buckets and for the tail up to the duration. It then hands the extractor's
 * lifetime to the component through ThumbReleaseCallback. getThumb maps a position to a bucket
 * key, tries the cache, then scans the same folder for the exact bucket or a window of
 * neighbouring buckets sized from the duration. Both methods share the folder layout and the 1000
 * interval, so bucket keys only match while file names stay numeric positions.
 */
package com.selvinor.module.editing.design

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.cache.MediaFileManager
import app.image.cache.BitmapCache
import app.log2.Logger
import app.util.strings.MessageFormatter
import bhb.media.chaos.Video2Thumb
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.file.WorkspaceManager
import com.prilanor.android.module.file.AppFileProvider
import java.io.File

/**
 * The default cache size is a quarter of the maximum heap, so a 512 MB heap gives 128 MB;
 * CacheSettings reports it as the max size.
 */
class ThumbReaderMgr @JvmOverloads constructor(cacheSize: Long = Runtime.getRuntime().maxMemory() / 4) {
    /**
     * Root folder; each thumbKey gets its own subfolder, which both generateThumbs and getThumb
     * use.
     */
    private val thumbDirPath by lazy {
        AppFileProvider.get("editThumb")
    }
    private val logcat by lazy {
        Logger(javaClass.simpleName, null)
    }
    /**
     * Bucket width: a numeric file name or a position divided by this gives the bucket index, so
     * 2500 falls in bucket 2.
     */
    private val interval = 1000
    private val separator by lazy { "~~@@" }
    private val recyclingEnvironment by lazy { CacheSettings(cacheSize) }
    private val bitmapCache by lazy {
        BitmapCache(
            WorkspaceManager.get(MediaFileManager::class.java)
                .getDir("editTrackThumb"), recyclingEnvironment
        )
    }

    fun generateThumbs(
        component: ViewComponent, thumbKey: String, file: String,
        duration: Long, resultType: Int, multiThumb: Boolean, singleInterval: Int
    ) {
        val dir = File("$thumbDirPath/$thumbKey")
        dir.mkdirs()
        val existPos = arrayListOf<Int>()
        (dir.listFiles() ?: return).forEach {
            if (it.isFile && TextUtils.isDigitsOnly(it.nameWithoutExtension)) {
                val index = it.nameWithoutExtension.toInt()
                existPos.add(index / interval)
            }
        }
        val workFiles: Video2Thumb
        // Fill gaps from bucket 0 to the last existing bucket, then extract from the end of the
        // last bucket to the full duration.
        if (multiThumb) {
            existPos.sort()
            val willAddPos = arrayListOf<Int>()
            // With no existing thumbs, last=-1, so the gap loop is skipped and extraction starts
            // at 0.
            var fIndex = 0
            var lIndex = if (existPos.isNotEmpty()) existPos.last() else -1
            while (fIndex <= lIndex) {
                // Binary search of the sorted bucket list; several files in one bucket only add
                // duplicates, which do not change the result.
                val index = fIndex++
                var fromIndex = 0
                var toPos = existPos.size - 1
                var find = false
                while (fromIndex <= toPos) {
                    val posPos = (fromIndex + toPos) / 2
                    val d = existPos[posPos]
                    if (d < index) fromIndex = posPos + 1
                    else if (d > index) toPos = posPos - 1
                    else {
                        find = true
                        break
                    }
                }
                // A missing bucket is requested at its midpoint, so bucket 3 becomes 3500.
                if (!find) willAddPos.add(((0.5f + index) * interval).toInt())
            }
            workFiles = Video2Thumb(file, dir.absolutePath, resultType)
            workFiles.setInterval(interval.toLong())
            willAddPos.forEach {
                workFiles.setThumbDuration(1L)
                workFiles.takeThumb(it.toLong())
            }

            // The tail starts at the end of the last bucket, so a last bucket of 4 gives 5000.
            val allDuration = ((++lIndex).toLong()) * interval
            if (allDuration < duration) {
                workFiles.setThumbDuration(duration)
                workFiles.takeThumb(allDuration)
            }
        } else {
            // Single mode ignores existing files and extracts from 0 over the whole duration at
            // the caller's interval, with seeking enabled.
            workFiles = Video2Thumb(file, dir.absolutePath, resultType)
            workFiles.setInterval(singleInterval.toLong())
            workFiles.need2Seek(true)
            workFiles.setThumbDuration(duration)
            workFiles.takeThumb(0L)
        }
        // The manager keeps no reference to the extractor, so releasing it is left to the
        // component's callback.
        ThumbReleaseCallback(workFiles).also {
            component.addCallback(it, it)
        }
    }

    /**
     * The key is thumbKey, the separator and a half-open bucket range, so pos 2500 gives "[2, 3)";
     * a negative pos or interval gives an empty key.
     */
    private fun buildCacheKey(thumbKey: String, pos: Int, interval: Int) =
        if (pos < 0 || interval < 0) "" else MessageFormatter.newBuilderWith(thumbKey).append(separator)
            .append('[').append(pos / interval).append(", ").append(pos / interval + 1).append(')').toString()

    fun getThumb(thumbKey: String, pos: Int, duration: Int): Bitmap? {
        //尝试从缓存读取
        val cacheKey = buildCacheKey(thumbKey, pos, interval)
        bitmapCache.loadBitmap(cacheKey, 1, false)?.let {
            return it
        }

        //预缓存
        val cacheCount = duration / interval
        val predictKeys = arrayListOf<String>()
        if (cacheCount > 1) {
            var prePos = pos / interval
            var nextPos = prePos + 1
            var preLoad = true
            // Grows [prePos, nextPos) from the single bucket, one below and then one above,
            // cacheCount-1 times: bucket 5 with a count of 4 goes to [4,6), then [4,7), then
            // [3,7).
            for (p in 2..cacheCount) {
                if (preLoad) {
                    prePos--
                    preLoad = false
                } else {
                    nextPos++
                    preLoad = true
                }
            }
            // Near the start prePos can drop below 0, and those keys match no numeric file name.
            for (p in prePos until nextPos) {
                predictKeys.add(
                    MessageFormatter.newBuilderWith(thumbKey).append(separator)
                        .append('[').append(p).append(", ").append(p + 1).append(')').toString()
                )
            }
            predictKeys.forEach {
                bitmapCache.loadBitmap(cacheKey, 1, false)?.let {
                    return it
                }
            }
        }

        val dir = File("$thumbDirPath/$thumbKey")
        dir.mkdirs()
        // A null listing returns null, so nothing can be read from disk.
        val existFiles = dir.listFiles() ?: return null
        //未命中时返回最后读取的预缓存帧
        var predictCb: Bitmap? = null
        // Decoding the exact bucket returns at once. Window buckets are decoded and cached, and
        // the last one decoded is returned if the exact bucket is missing. A failed exact decode
        // returns null; a failed window decode is skipped.
        for (it in existFiles) {
            if (it.isFile && TextUtils.isDigitsOnly(it.nameWithoutExtension)) {
                val index = it.nameWithoutExtension.toInt()
                val filePos = buildCacheKey(thumbKey, index, interval)
                if (filePos == cacheKey) {
                    val cb = BitmapFactory.decodeFile(it.absolutePath) ?: return null
                    return cb.also { bitmapCache.putBitmap(filePos, it) }
                } else if (predictKeys.contains(filePos)) {
                    predictCb = BitmapFactory.decodeFile(it.absolutePath) ?: continue
                    bitmapCache.putBitmap(filePos, predictCb)
                    continue
                } else continue
            }
        }
        return predictCb
    }

}
