/*
 * Sends a picked video as a chat message. Clips over 60 seconds are refused with a toast, files up
 * to 5 MB are sent unchanged, and larger files are compressed on a background task first. Every
 * path ends in the private sendVideoMessage overload, which saves a scaled cover frame and hands
 * it to the chat layout along with the video path, the adjusted size and the duration.
 */
package com.tencent.qcloud.tim.uikit.helper

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.MediaMetadataRetriever
import com.prilanor.android.data.Size2D
import com.prilanor.android.media.content.MediaFile
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.media.bitmap.BitmapKits
import app.coroutine.launchAsync
import app.base.core.storage.path.PathUtils
import app.coroutine.job.catchError
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

private const val VIDEO_COMPRESS_THRESHOLD = 5 * 1024 * 1024  //5MB
private const val VIDEO_MAX_DURATION = 60 * 1000L //60s
private const val VIDEO_MAX_SIDE_SIZE = 1280 //px
private val MediaFile.videoCompressParams: VideoCompressParams
    get() {
        // Duration is in milliseconds. durationRate is 60 seconds divided by the clip length, so
        // shorter clips get a higher rate.
        val mediaDuration = duration / 1000f
        val durationRate = (60f) / mediaDuration
        // The bit-rate argument is 2/3 of durationRate in MB, clamped to the range 1 to 5 MB. A 30
        // s clip gives about 1.33 MB (1398101), a 60 s clip is raised to 1 MB, and a 5 s clip is
        // capped at 5 MB. The output name comes from the source uri, so the same video always maps
        // to the same file.
        val compressParams = VideoCompressParams(
            PathUtils.getDirPath("imVideo"),
            "${StringUtils.fileName(uri, false)}.mp4",
            getCompressSize(VIDEO_MAX_SIDE_SIZE),
            30,
            min(5f, max(durationRate * (2f / 3), 1f)).times(1024 * 1024).roundToInt(),
            true,
            0,
            duration.toInt()
        )
        return compressParams
    }

private fun getVideoCoverPath(videoPath: String): String {
    val dir = PathUtils.getDirPath("imImg")
    val name = "${StringUtils.fileName("${videoPath}_cover", false)}.jpg"
    val path = "$dir${File.separator}$name"
    // The cover is built only once per video path; later calls return the saved file.
    if (!File(path).isFile) {
        val retriever = MediaMetadataRetriever()
        val frameAtTime = try {
            retriever.setDataSource(videoPath)
            retriever.frameAtTime
        } finally {
            retriever.release()
        }
        val width = frameAtTime.width
        val height = frameAtTime.height
        // Scales the frame to 30 percent, so 1280x720 becomes 384x216.
        val matrix = Matrix().apply { setScale(0.3f, 0.3f) }
        BitmapKits.saveBitmap(
            path,
            Bitmap.createBitmap(frameAtTime, 0, 0, width, height, matrix, true),
            Bitmap.CompressFormat.JPEG
        )
    }
    return path
}

private fun ChatContext.sendCompressVideoMessage(mediaFile: MediaFile) {
    val videoCompressParams = mediaFile.videoCompressParams
    val compressPath = videoCompressParams.compressPath
    // A compressed file left by an earlier send of the same source is sent directly.
    if (File(compressPath).isFile) {
        sendVideoMessage(mediaFile, compressPath, videoCompressParams.size2D)
    } else {
        // An error in either compression or sending shows the failure toast.
        launchAsync {
            val path = compressVideo(mediaFile, videoCompressParams)
            sendVideoMessage(mediaFile, path, videoCompressParams.size2D)
        }.catchError { showToast("发送失败") }
    }
}

private fun ChatContext.sendOriginalVideoMessage(mediaFile: MediaFile) {
    // Errors from cover extraction or message building are caught here and shown as a toast.
    try {
        sendVideoMessage(mediaFile, mediaFile.uri, Size2D(mediaFile.width, mediaFile.height))
    } catch (e: Exception) {
        showToast("发送失败")
    }
}

fun ChatContext.sendVideoMessage(mediaFile: MediaFile) {
    if (isNullOrUnavailable()) return
    when {
        // Duration is checked first, so a clip longer than 60 s is refused even when it is small.
        // The 5 MB threshold is 5242880 bytes.
        mediaFile.duration > VIDEO_MAX_DURATION -> showToast("分享视频不能大于1分钟")
        mediaFile.size <= VIDEO_COMPRESS_THRESHOLD -> sendOriginalVideoMessage(mediaFile)
        else -> sendCompressVideoMessage(mediaFile)
    }
}

private fun ChatContext.sendVideoMessage(mediaFile: MediaFile, videoPath: String, sendSize: Size2D) {
    val coverPath = getVideoCoverPath(videoPath)
    val videoSendSize = mediaFile.fixVideoSendSize(sendSize)
    val info = MessageInfoUtil.buildVideoMessage(coverPath, videoPath, videoSendSize.width,
        videoSendSize.height, mediaFile.duration)
    chatLayout.sendMessage(info, false)
}
