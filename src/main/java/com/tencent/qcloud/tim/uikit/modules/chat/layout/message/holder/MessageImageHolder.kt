/*
 * Binds an image message by sizing the image view to the picture's aspect ratio, loading a picture
 * or thumbnail, and wiring a tap to ImagePreviewActivity. It uses contentImage, loadContentImage,
 * downloadImage, setContentClickListener and contentCornersRadius from MessageImageBaseHolder.
 * initVariableViews must assign contentImage before layoutVariableViews reads its layout params.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.model.ChatImageInfo
import com.tencent.qcloud.tim.uikit.model.ChatImageStorage
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageImageBaseHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.ui.activity.ImagePreviewActivity
import java.io.File

/**
 * 图片消息 ViewHolder：本地图片直接显示，否则下载缩略图；点击进入大图预览
 */
class MessageImageHolder(itemView: View, adapter: MessageListAdapter) : MessageImageBaseHolder(itemView, adapter) {

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_image

    override fun initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv)
    }

    override fun layoutVariableViews(msg: MessageInfo, position: Int) {
        super.layoutVariableViews(msg, position)
        val params = contentImage.layoutParams
        // Resizes only when both sizes are known: the longer side becomes SIDE_MAX_SIZE and the
        // other keeps the ratio by integer division. For example, a 300x600 image gets height
        // SIDE_MAX_SIZE and width 300*SIDE_MAX_SIZE/600, half of it. Unknown sizes leave the
        // params untouched.
        if (msg.imgWidth > 0 && msg.imgHeight > 0) {
            if (msg.imgWidth > msg.imgHeight) {
                params.width = SIDE_MAX_SIZE
                params.height = msg.imgHeight * SIDE_MAX_SIZE / msg.imgWidth
            } else {
                params.height = SIDE_MAX_SIZE
                params.width = msg.imgWidth * SIDE_MAX_SIZE / msg.imgHeight
            }
            contentImage.layoutParams = params
        }
        val element = msg.element as? TIMImageElem
        val thumb = element?.imageList?.firstOrNull { it.type == TIMImageType.Thumb }
        val localPath = msg.dataPath
        var thumbPath = ""
        // An existing local file wins. thumbPath then stays empty, so the preview only gets
        // localPath and the large and original entries.
        if (!localPath.isNullOrEmpty() && File(localPath).exists()) {
            loadContentImage(localPath)
        } else if (thumb != null) {
            val storage = ChatImageStorage(thumb.uuid)
            thumbPath = storage.path
            downloadImage(msg.uniqueId, storage.dir, storage.name, thumb.url)
        }
        val large = element?.imageList?.firstOrNull { it.type == TIMImageType.Large }
        val original = element?.imageList?.firstOrNull { it.type == TIMImageType.Original }
        // large and original may be null. The preview receives whichever sources exist, with an
        // empty string in place of a null localPath.
        setContentClickListener {
            ImagePreviewActivity.start(
                chatContext,
                ChatImageInfo(localPath ?: "", thumbPath, large, original),
                contentCornersRadius,
                contentImage
            )
        }
    }
}
