/*
 * Image helpers meant to run off the main thread. One splits a side-by-side picture into image and
 * mask halves and reloads their merged PNG. The other runs a solid-image detection and blocks
 * until its listener answers. The detection result comes back through a shared boolean ref and a
 * one-count latch handed to DetectionFlagListener. albumApi must be injected before matteStore is
 * read, and the declaration order makes that happen.
 */
package app.media.effect

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.annotation.WorkerThread
import app.cache.MediaFileManager
import app.image.BitmapUtils
import app.log2.Logger
import app.media.api.MatteStore
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.AlbumAPI
import selnelio.venus.vision.DetectionTarget
import selnelio.venus.vision.SolidImageDetection
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

object MatteBitmapHelper {
    @AutoWired
    lateinit var albumApi: AlbumAPI

    init {
        com.prilanor.android.componentization.Componentization.inject(this)
    }

    private val logger = Logger(this.javaClass.simpleName, null)

    /**
     * This runs when the object is first loaded, after the init block above injects albumApi.
     */
    val matteStore: MatteStore = albumApi.getMatteDB()

    /**
     * 将左半为原画、右半为mask的图片拆成两部分，合成保存为临时png后重新解码
     * @param source 左边为原画，右边为mask
     * @return 合成失败时返回null
     */
    @WorkerThread
    fun mergeHalves(source: Bitmap): Bitmap? {
        // Halving uses integer division, so a 201-pixel-wide source gives two 100-pixel halves and
        // its last column is dropped.
        val src = Bitmap.createBitmap(source, 0, 0, source.width / 2, source.height)
        val mask = Bitmap.createBitmap(source, src.width, 0, src.width, src.height)
        val dstTempPath = MediaFileManager.generate("temp", "png")
        if (BitmapUtils.saveMergedPng(src, mask, dstTempPath)) {
            return BitmapFactory.decodeFile(dstTempPath)
        }

        return null
    }

    /**
     * 判断抠出来的图是否是纯色
     */
    @WorkerThread
    fun isPureColor(bitmap: Bitmap): Boolean {

        logger.error("isPureColor start bitmap width = ${bitmap.width}, height = ${bitmap.height}")
        logger.startTimer()

        val targets: ArrayList<DetectionTarget> = ArrayList(1)
        targets.add(DetectionTarget(bitmap))
        val latch = CountDownLatch(1)
        val hasUnavailable = Ref.BooleanRef()

        SolidImageDetection(DetectionFlagListener(hasUnavailable, latch), targets).start()
        // Blocks this thread until the listener counts the latch down.
        latch.await()
        logger.logElapsed("BitmapKits.isPureColor")

        // True when the detection marked the bitmap's target unavailable.
        return hasUnavailable.element
    }
}
