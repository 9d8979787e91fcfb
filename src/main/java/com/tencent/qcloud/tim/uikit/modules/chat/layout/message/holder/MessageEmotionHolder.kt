/*
 * Shows a face (emotion) message element after the shared image-holder layout has run. The
 * element's data bytes are read as a string. Data containing "http" is treated as a remote image:
 * the view is given a fixed 140×140 size through ViewUtils.toPx and the image is loaded from the
 * URL. Otherwise a local bitmap is looked up by the element's index and an "@2x" name, then an
 * emoji by the raw data, and finally a delete icon is shown.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.imsdk.TIMFaceElem
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.face.FaceManager
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageImageBaseHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.prilanor.android.utils.ViewUtils

/**
 * 表情消息 Holder
 *
 * - data 中包含 url 时，按图片加载
 * - 否则按名称显示本地表情，找不到再按 emoji 显示
 */
class MessageEmotionHolder(itemView: View, adapter: MessageListAdapter) : MessageImageBaseHolder(itemView, adapter) {

    /**
     * Fixed size for URL-based emotions; it is converted with ViewUtils.toPx before being applied.
     */
    private companion object {
        private const val EMOTION_WIDTH = 140
        private const val EMOTION_HEIGHT = 140
    }

    override fun getVariableLayout(): Int {
        return R.layout.message_adapter_content_emotion
    }

    override fun initVariableViews() {
        // Assigns the inherited contentImage, which every branch of layoutVariableViews later sets
        // an image on.
        contentImage = rootView.findViewById(R.id.content_image_iv)
    }

    override fun layoutVariableViews(msg: MessageInfo, position: Int) {
        // The base layout runs first even for non-face elements, which then return with no image
        // set here.
        super.layoutVariableViews(msg, position)
        val element = msg.element
        if (element !is TIMFaceElem) {
            return
        }
        // These params are applied only in the URL branch, so the local-face branch keeps whatever
        // layout params the recycled view already had.
        val contentImageParams: ViewGroup.MarginLayoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout
            .LayoutParams.WRAP_CONTENT)
        // data 可能是图片 url，也可能是表情名称，需要先判断 url
        val data = String(element.data)
        // data 是图片 url
        if (data.contains("http")) {
            contentImageParams.width = ViewUtils.toPx(EMOTION_WIDTH)
            contentImageParams.height = ViewUtils.toPx(EMOTION_HEIGHT)
            val layoutParams = contentImage.layoutParams
            // Params are replaced only when the size differs, so rebinding a view that is already
            // 140×140 does not trigger a new layout pass.
            if (layoutParams.width != contentImageParams.width
                || layoutParams.height != contentImageParams.height) {
                contentImage.layoutParams = contentImageParams
            }
            loadContentImage(data)
            return
        }
        // 名称统一带上 @2x 后缀
        val name = if (!data.contains("@2x")) "$data@2x" else data
        // 按名称获取本地表情图片
        val bitmap = FaceManager.getCustomBitmap(element.getIndex(), name)
        if (bitmap == null) {
            // 找不到时按 emoji 显示
            val emoji = FaceManager.getEmoji(String(element.data))
            if (emoji == null) {
                // 显示删除图标
                contentImage.setImageDrawable(chatContext.getAppDrawable(R.drawable.face_delete))
            } else {
                contentImage.setImageBitmap(emoji)
            }
            return
        }
        contentImage.setImageBitmap(bitmap)
    }

}
