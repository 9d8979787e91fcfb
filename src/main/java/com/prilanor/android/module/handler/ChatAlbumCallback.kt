/*
 * Sends the first picked media file to the chat as an image or video message, through the chat
 * context of the handler it was built with.
 */
package com.prilanor.android.module.handler

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.tencent.qcloud.tim.uikit.helper.sendImageMessage
import com.tencent.qcloud.tim.uikit.helper.sendVideoMessage
import com.prilanor.android.module.handler.ChatExtensionClickHandler

class ChatAlbumCallback(private val handler: ChatExtensionClickHandler) : ValueCallback<ArrayList<MediaFile>> {

    override fun onComplete(data: ArrayList<MediaFile>?) {
        // A null or empty pick ends here, so data[0] below always has an element to read.
        if (data.isNullOrEmpty()) return
        val file = data[0]
        // 1 图片，2 视频
        when (file.type) {
            1 -> handler.chatContext.sendImageMessage(file)
            2 -> handler.chatContext.sendVideoMessage(file)
            else -> Unit
        }
    }
}
