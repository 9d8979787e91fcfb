/*
 * Binds a join-or-exit message row, showing the sender's avatar, name and text. The avatar comes
 * from the message's avatar URL when that is non-empty, and otherwise is looked up by sender id.
 * Tapping the avatar forwards the message and the holder's position to the optional callbacks;
 * with no callbacks set, the tap does nothing.
 */
package com.prilanor.android.module.adapter.im

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.micchat.R2
import com.prilanor.android.module.adapter.im.ChatCallbacks
import helper.view.image.loadAvatar
import helper.view.image.loadAvatarByUserId

class MicChatIMJoinOrExitHolder(
    itemView: View,
    component: ViewComponent,
    var avatarClickListener: ChatCallbacks?
) : BaseMicChatIMHolder(itemView, component) {

    @BindView(R2.id.tvName)
    lateinit var tvName: TextView

    @BindView(R2.id.tvContent)
    lateinit var tvContent: TextView

    @BindView(R2.id.ivAvatar)
    lateinit var ivAvatar: ImageView

    override fun bindContent() {
        val message = item
        if (!TextUtils.isEmpty(message.fromUserAvatar)) {
            ivAvatar.loadAvatar(component, message.fromUserAvatar)
        } else {
            ivAvatar.loadAvatarByUserId(component, message.fromUserId)
        }
        // The message is captured at bind time, while itemPosition is read only when the tap
        // happens.
        ivAvatar.setOnClickListener {
            avatarClickListener?.onAvatarClick(message, itemPosition)
        }
        tvName.text = message.fromUserName
        tvContent.text = message.text
    }
}
