/*
 * Sends a picked image in a chat. The public sendImageMessage(MediaFile) returns early if the
 * context is unavailable, requires media type 1, and then picks a path. Files with a gif or webp
 * suffix are size-checked and sent as they are; all other images are compressed into the imImg
 * folder. Both paths end in the private sendImageMessage(String), which builds an image message
 * from a file Uri and passes it to chatLayout.sendMessage.
 */
package com.tencent.qcloud.tim.uikit.helper

import android.net.Uri
import com.prilanor.android.media.content.MediaFile
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import java.io.File
import app.coroutine.job.catchError
import com.prilanor.android.utils.StringUtils
import com.prilanor.android.media.bitmap.BitmapKits
import app.coroutine.launch
import app.base.core.storage.path.PathUtils

private const val GIF_IMAGE_MAX_MB = 10
/**
 * 10 * 1024 * 1024 = 10,485,760 bytes.
 */
private const val GIF_IMAGE_MAX_SIZE = GIF_IMAGE_MAX_MB * 1024 * 1024

private fun MediaFile.getImageCompressParams(): ImageCompressParams {
    val imFile = PathUtils.getFolder("imImg")
    // The output name comes from the source uri plus "_compress", so the same source always maps
    // to the same path, which lets an earlier compressed file be reused.
    return ImageCompressParams(imFile, StringUtils.buildFileName(uri + "_compress", false, StringBuilder(), ".jpg"), 500)
}

fun String.isGifImage(): Boolean {
    return BitmapKits.getImageSuffix(this).run {
        // A webp suffix counts as a gif here, so such files skip compression and get the size
        // check instead.
        this == "gif" || this == "webp"
    }
}

private fun ChatContext.sendCompressImageMessage(mediaFile: MediaFile) {
    val compressParams = mediaFile.getImageCompressParams()
    with(compressParams) {
        // An existing compressed file for this source is sent without compressing again.
        if (StringUtils.isFileExist(compressPath)) {
            sendImageMessage(compressPath)
        } else {
            launch {
                val newFile = compressImage(theActivity, mediaFile, compressParams)
                // If compression produced a different file, it is renamed to compressName and
                // compressPath is sent. Otherwise the source is copied to compressPath, and the
                // path returned by copyFile is sent.
                val filePath = if (newFile.compressPath != mediaFile.uri) {
                    newFile.compressPath.renameFile(compressName, true)
                    compressPath
                } else {
                    mediaFile.uri.copyFile(compressPath, false)
                }
                sendImageMessage(filePath)
            }.catchError {
                // Any error in compressing, renaming, copying or sending shows this toast.
                showToast("发送失败")
            }
        }
    }
}

/**
 * 发送gif表情
 */
private fun ChatContext.sendGifImageMessage(mediaFile: MediaFile) {
    val errorMsg = "发送的GIF图片不能超过${GIF_IMAGE_MAX_MB}M"
    // 检测gif图片大小
    if (mediaFile.size > GIF_IMAGE_MAX_SIZE) {
        showToast(errorMsg)
        return
    }
    sendImageMessage(mediaFile.uri)
}

/**
 * 发送图片
 */
fun ChatContext.sendImageMessage(mediaFile: MediaFile) {
    // Returns silently before the type check, so an unavailable context never throws here.
    if (isNullOrUnavailable()) return
    // 类型 1 为图片
    require(mediaFile.type == 1) {
        "媒体文件不是图片类型"
    }
    if (mediaFile.isGifImage()) {
        sendGifImageMessage(mediaFile)
    } else {
        sendCompressImageMessage(mediaFile)
    }
}

/**
 * 发送图片消息
 *
 * @param imagePath 图片路径
 */
private fun ChatContext.sendImageMessage(imagePath: String) {
    val info = MessageInfoUtil.buildImageMessage(
        Uri.fromFile(File(imagePath)), true)
    chatLayout.sendMessage(info, false)
}
