/*
 * Produces video thumbnails as files in a directory per key, each named by its start position in
 * milliseconds. Decoded bitmaps are cached in memory under keys of the form key~~@@[n, n+1), where
 * n is the one-second bucket. generateThumbs first loads the files that already exist, then asks
 * Video2Thumb to render the missing frames, and ties the extractor to the component's lifetime.
 * loadThumb tries the cache first, then scans the directory for the exact bucket or its
 * neighbours.
 */
package selnelio.medialib.module.editv2.coordinator.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import bhb.media.chaos.Video2Thumb
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.media.bitmap.cache.BitmapCache
import java.io.File
import framework.core.lib.media.storage.EffectStorage
import lib.android.base.file.path.PathUtils
import lib.android.base.log.Logcat
import framework.core.lib.io.FileStore

class ThumbReaderMgr {

    private val logcat by lazy { Logcat.obtain(this@ThumbReaderMgr) }

    private val thumbDirPath by lazy { PathUtils.getDirPath("editThumb") }

    /**
     * Bucket width in milliseconds; one thumbnail covers one second.
     */
    private val interval: Int = 1000

    private val separator by lazy { "~~@@" }

    private val recyclingEnvironment by lazy {
        ThumbRecyclingEnvironment()
    }

    private val bitmapCache by lazy {
        BitmapCache(FileStore.of(EffectStorage::class.java).getCacheDir("editTrackThumb"), recyclingEnvironment)
    }

    /**
     * @param key 缩略图目录名及缓存键前缀
     */
    fun generateThumbs(component: ViewComponent, key: String, videoPath: String, duration: Long, option: Int, evenly: Boolean, seekInterval: Int) {
        // Each key gets its own subdirectory, so different videos do not mix files.
        val dir = File("$thumbDirPath/$key")
        dir.mkdirs()

        val foundFiles = ArrayList<Int>()

        // If the directory cannot be listed, nothing is generated and no release callback is
        // registered.
        val files = dir.listFiles() ?: return

        /**
         * 生成策略: 1秒一张图,且会缓冲
         * 1.已存在的直接加载缓冲
         * 2.尚未存在的再进行生成
         * 3.加载的时候,若缓存加载不到,则就地解码(保持缓冲池的数据是最新的)
         * 4.退出的时候,释放缓冲
         */
        files.forEach {

            // Only digit-named files are treated as thumbnails. A file "2500" has start 2500 and
            // lands in bucket 2, with key "k~~@@[2, 3)".
            if (it.isFile && TextUtils.isDigitsOnly(it.nameWithoutExtension)) {
                val start = it.nameWithoutExtension.toInt()
                val cacheKey = buildThumbKey(key, start, interval)
                // Only files that decode are cached and counted as found.
                if (BitmapFactory.decodeFile(it.absolutePath) != null) {
                    bitmapCache.putBitmap(cacheKey, BitmapFactory.decodeFile(it.absolutePath))
                    foundFiles += start / interval
                }
            }
        }

        val video2Thumb: Video2Thumb
        // Fills the gaps from bucket 0 to the largest found bucket with a single frame taken at
        // each bucket's midpoint. For example, found buckets {0, 2} leave bucket 1 missing, which
        // is exported at 1500. With nothing found, max is -1 and the loop does not run.
        if (evenly) {
            foundFiles.sort()

            val toExport: ArrayList<Int> = arrayListOf()

            val min = 0
            val max = if (foundFiles.isNotEmpty()) foundFiles.last() else -1

            for (i in min..max) {
                // binarySearch needs the sort done just above.
                val exists = foundFiles.binarySearch(i) >= 0
                if (!exists) {
                    toExport += ((i + 0.5f) * interval).toInt()
                }
            }

            video2Thumb = Video2Thumb(videoPath, dir.absolutePath, option)
            video2Thumb.setInterval(interval)
            toExport.forEach { position ->
                video2Thumb.setThumbDuration(1)   // 生成一帧
                video2Thumb.takeThumb(position.toLong())
            }

            // Generation resumes after the last found bucket. For max 2 this starts at 3000, and
            // with no files it starts at 0.
            val remainStart = (max + 1L) * interval

            // 剩下的内容，就依次生成出来吧
            if (remainStart < duration) {
                // A single continuous run from remainStart to the end of the video.
                video2Thumb.setThumbDuration(duration)
                video2Thumb.takeThumb(remainStart)
            }
        } else {
            // Without evenly, the whole video is rendered from 0 with the caller's seekInterval,
            // and cached files are ignored for planning.
            video2Thumb = Video2Thumb(videoPath, dir.absolutePath, option)
            video2Thumb.setInterval(seekInterval)
            video2Thumb.need2Seek(true)
            video2Thumb.setThumbDuration(duration)
            video2Thumb.takeThumb(0)
        }
        // The extractor is destroyed when the component exits.
        component.addCallback(ThumbReleaseCallback(video2Thumb))
    }

    /**
     * Floors the position to its bucket. For example, key "a" at 1999 gives "a~~@@[1, 2)".
     * Negative inputs yield no bucket key.
     */
    private fun buildThumbKey(key: String, position: Int, interval: Int): String {
        if (position < 0 || interval < 0) {
            return ""
        }
        val fracPart = position / interval
        return StringBuilder(key)
            .append(separator)
            .append("[").append(fracPart).append(", ").append(fracPart + 1).append(")")
            .toString()
    }

    fun loadThumb(key: String, position: Int, duration: Int): Bitmap? {
        val digitalKey = buildThumbKey(key, position, interval)
        synchronized(bitmapCache) {
            val bitmap = bitmapCache.loadBitmap(digitalKey, 1)
            if (bitmap != null) {
                return bitmap
            }
        }

        // The number of whole buckets the requested duration spans.
        val fracInt = duration / interval

        val cacheParts = arrayListOf<String>()
        var bitmap: Bitmap? = null

        // The window widens alternately left then right until it holds fracInt buckets. For
        // position 5000 and duration 3000, fracInt is 3, start goes 5 to 4 and end goes 6 to 7,
        // giving buckets 4, 5 and 6.
        if (fracInt > 1) {
            var start = position / interval
            var end = start + 1
            for (i in 1 until fracInt) {
                if (i % 2 == 1) {
                    start--
                } else {
                    end++
                }
            }
            // Built in the same format as buildThumbKey, so they compare equal to file-derived
            // keys.
            val keysList = mutableListOf<String>()
            for (i in start until end) {
                keysList += buildString {
                    append(key)
                    append(separator)
                    append("[").append(i).append(", ").append(i + 1).append(")")
                }
            }
            cacheParts += keysList
            for (i in cacheParts) {
                synchronized(bitmapCache) {
                    bitmap = bitmapCache.loadBitmap(digitalKey, 1)
                }
                if (bitmap != null) {
                    return bitmap
                }
            }
        }

        // 从缓存目录中寻找对应的文件并解码
        val dir = File("$thumbDirPath/$key")
        // Created when missing so the listing below returns an empty array rather than null.
        if (!dir.exists()) {
            dir.mkdirs()
        }

        dir.listFiles()?.forEach {
            if (it.isFile && TextUtils.isDigitsOnly(it.nameWithoutExtension)) {
                val start = it.nameWithoutExtension.toInt()
                val cacheKey = buildThumbKey(key, start, interval)
                // An exact bucket file is decoded, cached and returned. If it fails to decode, the
                // method returns null without trying neighbours.
                if (digitalKey == cacheKey) {
                    // 精确捕获
                    bitmap = BitmapFactory.decodeFile(it.absolutePath) ?: return null
                    bitmapCache.putBitmap(cacheKey, bitmap!!)

                    return bitmap
                }

                // Only files inside the neighbour window are decoded. This warms the cache around
                // the position.
                if (!cacheParts.contains(cacheKey)) {
                    // 选中缓存范围之外的内容,抛弃
                    return@forEach
                }

                // bitmap ends as the last neighbour decoded in listing order. That is what is
                // returned when no exact file exists, or null if none decoded.
                bitmap = BitmapFactory.decodeFile(it.absolutePath) ?: return@forEach
                bitmapCache.putBitmap(cacheKey, bitmap!!)

            }
        }

        return bitmap
    }

}
