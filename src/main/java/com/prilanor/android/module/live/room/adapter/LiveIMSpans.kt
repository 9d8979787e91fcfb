package com.prilanor.android.module.live.room.adapter

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.prilanor.android.module.entity.MicMessageEntity

/**
 * The sender's name in a live-room chat line: a tap reports the message to the holder's chat
 * callbacks (as an avatar click, which opens the user's card). Drawn without underline.
 */
class VideoNameClickSpan(private val holder: LiveVideoIMMessageHolder, private val entity: MicMessageEntity) : ClickableSpan() {
    override fun onClick(widget: View) {
        holder.videoNameClickListener?.onAvatarClick(entity, holder.itemPosition)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}

/** The sender's name in a join/leave line; same behaviour as [VideoNameClickSpan]. */
class LiveIMClickableSpan(private val holder: LiveVideoIMJoinOrExitHolder, private val entity: MicMessageEntity) : ClickableSpan() {
    override fun onClick(widget: View) {
        holder.liveIMClickListener?.onAvatarClick(entity, holder.itemPosition)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
