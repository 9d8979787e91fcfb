/*
 * Declares media toolkit operations: re-watermarking a local video, reading metadata, writing
 * extras into an output file, single and batch frame grabs, audio track extraction and demuxing.
 * Long-running work either returns a Cancelable or reports through a callback, while the
 * @WorkerThread methods return their result directly and are marked for use off the main thread.
 */
package com.prilanor.android.module.api

import android.content.Context
import android.graphics.Bitmap

import androidx.annotation.WorkerThread

import com.prilanor.android.componentization.API
import com.prilanor.android.componentization.Api
import com.prilanor.android.data.Cancelable
import com.prilanor.android.data.Range
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback

import app.media.api.UploadProgressCallback
import app.media.api.VideoMeta
import app.media.api.VideoSegment

import java.io.IOException

@Api
interface MediaKitAPI : API {
    /**
     * 给本地视频重新打水印
     *
     * @param context        content
     * @param srcVideoPath   原始视频地址
     * @param waveMarkPath   水印地址
     * @param templateId     模板id
     * @param process        进度回调
     */
    fun remakeWatermark(
        context: Context,
        srcVideoPath: String,
        destVideoPath: String,
        waveMarkPath: String,
        templateId: String,
        mPhoneSize: Bitmap?,
        process: UploadProgressCallback?,
    ): Cancelable?

    @WorkerThread
    fun getMediaInfo(srcVideoPath: String): VideoMeta

    /**
     * Takes input and output paths plus an extra string, and the outcome arrives through the
     * nullable-String callback instead of a return value.
     */
    fun writeExtras(
        input: String,
        output: String,
        extra: String,
        callback: ValueCallback<String?>,
    )

    /**
     * 获取单个关键帧图片
     * @param path 视频地址
     * @param positionMs 时间
     */
    @WorkerThread
    fun snapshot(path: String, positionMs: Long, dimension: Int, timeoutMs: Int): Bitmap?

    /**
     * 批量抽帧
     */
    @WorkerThread
    fun batchSnapshots(
        outputDir: String,
        videos: List<VideoSegment>,
        images: List<String>,
        size: Size2D?,
        videoInterval: Int,
        callback: ValueCallback<Array<String>?>
    )

    /**
     * Declared to throw IOException, which Java callers must catch or declare.
     */
    @Throws(IOException::class)
    @WorkerThread
    fun checkoutAudioTrack(videoPath: String, outputPath: String, bitrateRange: Range<Int>)

    /**
     * Like checkoutAudioTrack, it is declared to throw IOException and is marked for a worker
     * thread.
     */
    @Throws(IOException::class)
    @WorkerThread
    fun demuxVideo(videoPath: String, audioPath: String)
}
