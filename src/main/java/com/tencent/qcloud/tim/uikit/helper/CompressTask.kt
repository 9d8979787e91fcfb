package com.tencent.qcloud.tim.uikit.helper

import app.file.util.FileUtils
import app.image.compress.SmartCompressor
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.bitmap.compress.CompressParams
import java.io.File

/** The outcome of one image compression: the compressed copy's path, or a failure. */
class CompressResult(val path: String, val isSuccess: Boolean)

/**
 * Compresses the image at path with SmartCompressor into a temp file beside the source's cache
 * and hands the result (never null) to callback. Runs on the caller's thread (a worker, through
 * TaskExecutor).
 */
class CompressTask(
    private val callback: ValueCallback<CompressResult?>,
    private val path: String,
    private val params: CompressParams
) : Runnable {
    override fun run() {
        val probe = SmartCompressor.compressSmart(path, params)
        val out = File(File(path).parentFile, "temp_compress_" + System.currentTimeMillis()).absolutePath
        val success = probe?.stream != null && probe.isWithinLimits(params) && FileUtils.writeStream(probe.stream, out)
        callback.onComplete(CompressResult(if (success) out else path, success))
    }
}
