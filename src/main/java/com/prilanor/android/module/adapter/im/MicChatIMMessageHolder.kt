/*
 * Binds a regular chat message: the sender's avatar, name and text, plus a role label chosen from
 * the message's userType. The avatar comes from the message's avatar URL when that is non-empty
 * and otherwise is looked up by sender id. Tapping the avatar forwards the message and the
 * holder's position to the optional callbacks.
 */
package com.prilanor.android.module.adapter.im

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.mic.entity.MicUserType
import com.prilanor.android.module.micchat.R2
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.utils.DensityUtils
import com.prilanor.android.module.adapter.im.ChatCallbacks
import helper.view.image.loadAvatar
import helper.view.image.loadAvatarByUserId

class MicChatIMMessageHolder(
    itemView: View,
    component: ViewComponent,
    var avatarClickListener: ChatCallbacks?
) : BaseMicChatIMHolder(itemView, component) {

    @BindView(R2.id.ivAvatar)
    lateinit var ivAvatar: ImageView

    @BindView(R2.id.tvName)
    lateinit var tvName: TextView

    @BindView(R2.id.tvLabel)
    lateinit var tvLabel: TextView

    @BindView(R2.id.tvContent)
    lateinit var tvContent: TextView

    /**
     * Each holder builds its own pair of rounded 8 dp gradient backgrounds at construction, using
     * the component's app context for the dp conversion; the host and guest backgrounds differ
     * only in their gradient colours.
     */
    val hostLabelBackground: Drawable = DrawableCreator.Builder()
        .setCornersRadius(DensityUtils.dpToPx(component.appContext, 8f).toFloat())
        .setGradientAngle(180)
        .setGradientColor(
            0xffff196e.toInt(),
            0xffff533d.toInt()
        )
        .setGradient(DrawableCreator.Gradient.Linear)
        .build()

    val guestLabelBackground: Drawable = DrawableCreator.Builder()
        .setCornersRadius(DensityUtils.dpToPx(component.appContext, 8f).toFloat())
        .setGradientAngle(180)
        .setGradientColor(
            0xffcf23f4.toInt(),
            0xff7a2bff.toInt()
        )
        .setGradient(DrawableCreator.Gradient.Linear)
        .build()

    override fun bindContent() {
        val message = item
        if (!TextUtils.isEmpty(message.fromUserAvatar)) {
            ivAvatar.loadAvatar(component, message.fromUserAvatar)
        } else {
            ivAvatar.loadAvatarByUserId(component, message.fromUserId)
        }
        tvName.text = message.fromUserName
        tvContent.text = message.text
        // The listener is replaced on every bind; the message is captured now, while itemPosition
        // is read at tap time.
        ivAvatar.setOnClickListener {
            avatarClickListener?.onAvatarClick(message, itemPosition)
        }
        // MASTER and GUEST each get a visible label with their own background and fixed text; any
        // other type hides the label, so a label from an earlier bind of this holder does not
        // linger.
        when (message.userType) {
            MicUserType.MASTER -> {
                tvLabel.visibility = View.VISIBLE
                tvLabel.background = hostLabelBackground
                tvLabel.text = "主持人"
            }
            MicUserType.GUEST -> {
                tvLabel.visibility = View.VISIBLE
                tvLabel.background = guestLabelBackground
                tvLabel.text = "嘉宾"
            }
            else -> {
                tvLabel.visibility = View.GONE
            }
        }
    }
}
