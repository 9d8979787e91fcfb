/*
 * Checks clicks in the group chat against the activity's checkSaveUnLogin before the default
 * handling runs. Audio clicks, bubbles of message types 48 and 64, and type-128 custom bubbles
 * whose event is a live replay share, video share or commit work are consumed when
 * checkSaveUnLogin returns true. Every other click goes to the interface's default implementation.
 */
package com.prilanor.android.module.group.view.activity

import android.view.MotionEvent
import android.view.View
import com.tencent.qcloud.tim.uikit.custom.CustomMessageEvent
import com.tencent.qcloud.tim.uikit.helper.parseCustomMessageDataOf
import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatEventIntercept
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.prilanor.android.utils.ViewUtils

class ChatEventInterceptor(private val activity: GroupChatActivity) : ChatEventIntercept {

    override fun onInterceptAudioClick(audioView: View, message: MotionEvent): Boolean {
        return if (activity.checkSaveUnLogin()) true else super.onInterceptAudioClick(audioView, message)
    }

    override fun onInterceptContentBubbleClick(
        view: View,
        type: Int,
        info: MessageInfo
    ): Boolean {
        // The when gives true only for a listed type whose checkSaveUnLogin returns true. A false
        // from the check is handled like an unlisted type and still reaches the default handler.
        return if (when (info.msgType) {
                48 -> activity.checkSaveUnLogin()
                64 -> activity.checkSaveUnLogin()
                128 -> {
                    // The custom payload is parsed only for type 128, and its eventType is matched
                    // against CustomMessageEvent.
                    when (CustomMessageEvent.match(info.parseCustomMessageDataOf()?.eventType)) {
                        //直播回放分享
                        CustomMessageEvent.LiveReplayShare -> activity.checkSaveUnLogin()
                        //作品分享
                        CustomMessageEvent.VideoShare -> activity.checkSaveUnLogin()
                        //社团作业
                        CustomMessageEvent.CommitWork -> activity.checkSaveUnLogin()
                        else -> false
                    }
                }
                else -> false
            }
        ) true else super.onInterceptContentBubbleClick(view, type, info)
    }
}
