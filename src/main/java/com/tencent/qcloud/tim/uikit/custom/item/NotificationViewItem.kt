/*
 * Shows a notification message as plain text inside a rounded, outlined bubble made in code. A tap
 * forwards ChatForward.Notification to each chat event callback. The bubble drawable is built once
 * for each item instance and reused on every bind.
 */
package com.tencent.qcloud.tim.uikit.custom.item

import android.graphics.drawable.Drawable
import android.widget.TextView
import com.noober.background.drawable.DrawableCreator
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.custom.CustomMessageData
import com.tencent.qcloud.tim.uikit.custom.CustomMessageViewItem
import com.tencent.qcloud.tim.uikit.custom.model.NotificationModel
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.isNullOrUnavailable
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder
import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward
import com.prilanor.android.utils.ViewUtils
import kotlin.reflect.KClass

class NotificationViewItem(holder: MessageCustomHolder, data: CustomMessageData) :
	CustomMessageViewItem<NotificationModel>(holder, data)
{
	override val modelType: KClass<NotificationModel>
		get() = NotificationModel::class

	override fun bindLayout(): Int {
		return R.layout.layout_custom_msg_notification
	}

	private val tvNotification: TextView = view.findViewById(R.id.tvNotification)
	/**
	 * Corner radius and stroke width are converted from dp to pixels through ViewUtils.dp2px, then
	 * turned to Float for the builder.
	 */
	private val bubbleDrawable: Drawable = DrawableCreator.Builder()
		.setSolidColor(0xfffff7ee.toInt())
		.setStrokeWidth(ViewUtils.dp2px(0.5f).toFloat())
		.setStrokeColor(0xffe6e7e7.toInt())
		.setCornersRadius(ViewUtils.dp2px(8f).toFloat())
		.build()

	override fun onSetupView(model: NotificationModel) {
		tvNotification.text = model.notification
		holder.setContentClickListener {
			holder.chatContext?.apply {
				if (!isNullOrUnavailable()) {
					chatEventCallbacks.forEach { it.onForwardClick(ChatForward.Notification) }
				}
			}
		}

		// This replaces the holder's default bubble background with the drawable built above.
		holder.msgContentBubble.background = bubbleDrawable
	}
}
