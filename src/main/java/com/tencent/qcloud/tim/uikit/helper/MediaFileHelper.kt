/*
 * Turns callback-based image compression, video compression and file copying into suspend calls,
 * and adds small MediaFile helpers for rotation-corrected sizes, scaled sizes and animated-image
 * checks. Each suspend function checks the media type first (1 for image, 2 for video) and resumes
 * with an exception on a mismatch. Otherwise it resumes from the library callback. Compression
 * output is renamed onto the name from the params before the final path is returned, and rename
 * failure is reported as an exception.
 */
package com.tencent.qcloud.tim.uikit.helper

import android.content.Context
import com.prilanor.android.app.common.dialog.DefaultProgressDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.componentization.Componentization
import com.prilanor.android.data.Size2D
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.data.ValueCallback3
import com.prilanor.android.media.bitmap.compress.CompressFile
import com.prilanor.android.media.bitmap.compress.CompressParams
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.MediaAPI
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import app.base.dialog.action.ProgressMessageUpdater
import com.prilanor.android.utils.TaskExecutor
import com.prilanor.android.utils.StringUtils
import common.android.kit.media.MediaProbe
import com.prilanor.android.media.bitmap.BitmapKits

/**
 * Resolved once, when this file's top-level state is initialised, and shared by every
 * compressVideo call.
 */
@AutoWired
private var mediaAPI: MediaAPI = Componentization.get(MediaAPI::class.java)

suspend fun compressImage(
    context: Context,
    mediaFile: MediaFile,
    params: ImageCompressParams,
): CompressFile {
    return suspendCancellableCoroutine { continuation ->
        if (mediaFile.type != 1) {
            continuation.resumeWithException(IllegalArgumentException("媒体文件不是图片类型"))
            return@suspendCancellableCoroutine
        }

        val imagePath = mediaFile.uri
        val compressParams = CompressParams().apply {
            baseDimension = 2000
            // The cap is converted to bytes in Long arithmetic, e.g. maxSizeKB 500 gives 512000.
            compressedBytes = params.maxSizeKB * 1024L
        }
        TaskExecutor.execute(CompressTask(object : ValueCallback<CompressResult?>{
            override fun onComplete(result: CompressResult?) {
                if (result != null && result.isSuccess) {
                    // The compressor's output at result.path is moved onto params.compressPath
                    // with true as the override argument. Only a successful move resumes with a
                    // result.
                    if (StringUtils.renameTo(result.path,params.compressPath,true)) {
                        // Pairs the source uri with the final compressed path.
                        val compressFile = CompressFile(imagePath,params.compressPath)
                        continuation.resume(compressFile)
                    } else {
                        continuation.resumeWithException(IllegalStateException("重命名失败"))
                    }
                }else{
                    continuation.resumeWithException(IllegalStateException("压缩失败"))
                }
            }

        },imagePath,compressParams))
    }
}

suspend fun ViewComponent.compressVideo(
    mediaFile: MediaFile,
    params: VideoCompressParams,
): String {
    val component = this
    return suspendCancellableCoroutine { continuation ->
        if (mediaFile.type != 2) {
            continuation.resumeWithException(IllegalArgumentException("媒体文件不是视频类型"))
            return@suspendCancellableCoroutine
        }
        // The encoder writes to a fixed temporary name inside compressDir, which is renamed to
        // compressName once encoding finishes.
        val tempCompressPath = params.compressDir + File.separator + "temp_compress_video.mp4"

        // The progress dialog stays up for the whole encode and is dismissed on the success and
        // failure statuses.
        val progressDialog = DefaultProgressDialog.create(component)
        progressDialog.post(ProgressMessageUpdater(progressDialog, "压缩中"))
        progressDialog.show()

        mediaAPI.compress(
            component.theActivity,
            mediaFile.uri,
            tempCompressPath, // 临时保存到文件目录
            params.size2D,
            params.fps,
            params.bitrate,
            params.fitCenter,
            params.fromMs,
            params.durationMs,
            params.extra,
            object : ValueCallback3<Int, Float, String?> {
                override fun onValued(
                    status: Int,
                    value: Float,
                    message: String?,
                )  {
                    // 2 为进度，8 或 -1 为失败，4 为完成
                    if (status == null || status != 2) {
                        // Statuses other than 2, 4, 8 and -1 fall through here and are ignored.
                        if ((status == null || status != 8) && (status == null || status != -1)) {
                            if (status != null && status == 4) {
                                // 成功
                                progressDialog.dismiss()
                                // renameFile throws when the rename fails; the exception is passed
                                // to the caller instead of a path.
                                try {
                                    tempCompressPath.renameFile(
                                        params.compressName,
                                        true
                                    )
                                } catch (e: Exception) {
                                    continuation.resumeWithException(e)
                                    return
                                }
                                // The caller receives compressPath, not the temporary path.
                                continuation.resume(params.compressPath)
                            }
                        } else {
                            progressDialog.dismiss()
                            continuation.resumeWithException(IllegalStateException("压缩失败"))
                        }
                    } else {
                        // 进度 0~1f
                        val progress = if (value!! > 1) 1f else value
                        progressDialog.setProgress(progress)
                    }
                }
            })
    }
}

suspend fun String.copyFile(dstPath: String, override: Boolean): String {
    val srcPath = this
    return suspendCancellableCoroutine { continuation ->
        StringUtils.copy(srcPath, dstPath, override, object : StringUtils.CopyListener {
            override fun onComplete(path: String?, success: Boolean) {
                // A success flag with a null or empty path is still treated as failure. On success
                // the result is the path the listener reports, not dstPath itself.
                if (success && !path.isNullOrEmpty()) {
                    continuation.resume(path)
                } else {
                    continuation.resumeWithException(IllegalStateException("复制文件失败"))
                }
            }
        })
    }
}

fun MediaFile.fixVideoSendSize(sendSize: Size2D): Size2D {
    if (type != 2) {
        throw IllegalArgumentException("媒体文件不是视频类型")
    }

    // 按旋转角度纠正发送宽高
    val sizeWidth: Int
    val sizeHeight: Int
    // A rotation of 90 or 270 swaps the sides, e.g. a 1280x720 send size becomes 720x1280. A
    // rotation of 0 or 180 keeps them.
    if (MediaProbe.getRotation(uri) % 180 == 0) {
        sizeWidth = sendSize.width
        sizeHeight = sendSize.height
    } else {
        sizeWidth = sendSize.height
        sizeHeight = sendSize.width
    }
    return Size2D(sizeWidth, sizeHeight)
}

fun MediaFile.getCompressSize(maxSideSize: Int): Size2D {
    val srcSize = Size2D(width, height)
    val compressSize = srcSize
    // scaleSize is square, so the ratio comparison decides whether height or width is measured
    // against maxSideSize.
    val scaleSize = Size2D(maxSideSize, maxSideSize)
    val scale = if (srcSize.ratio() < scaleSize.ratio()) {
        1.0f * srcSize.height / scaleSize.height
    } else {
        1.0f * srcSize.width / scaleSize.width
    }
    // The chosen side divided by maxSideSize gives the factor. For example, if the width branch is
    // taken for 4000x3000 with maxSideSize 1000, the factor is 4 and scale(0.25) is applied.
    compressSize.scale(1.0f / scale)
    return compressSize
}

fun MediaFile.isGifImage() = if (type == 1) {
    // Both gif and webp extensions count, and only for images; any other media type returns false.
    BitmapKits.getExtension(uri).let { it == "gif" || it == "webp" }
} else {
    false
}

fun String.renameFile(newName: String, override: Boolean) {
    // StringUtils.rename signals failure with null, which is turned into an exception here.
    if (StringUtils.rename(this, newName, override) == null) {
        throw IllegalStateException("修改文件名称失败")
    }
}
