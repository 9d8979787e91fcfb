/*
 * Binds a voice message row: it shows the sound element's duration, tints that text with the
 * colour set for the sender's side, and sets a click that toggles playback through the shared
 * AudioPlayer.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.imsdk.TIMSoundElem
import com.tencent.qcloud.tim.uikit.R
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.base.MessageContentHolder
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo

/**
 * 语音消息 ViewHolder：显示时长，点击播放/停止
 */
class MessageAudioHolder(itemView: View, adapter: MessageListAdapter) : MessageContentHolder(itemView, adapter) {
    private lateinit var audioTimeText: TextView
    private lateinit var audioPlayImage: ImageView

    override fun getVariableLayout(): Int = R.layout.message_adapter_content_audio

    override fun initVariableViews() {
        audioTimeText = rootView.findViewById(R.id.audio_time_tv)
        audioPlayImage = rootView.findViewById(R.id.audio_play_iv)
    }

    override fun layoutVariableViews(msg: MessageInfo, position: Int) {
        // Rows whose element is not a TIMSoundElem are left unbound.
        val element = msg.element as? TIMSoundElem ?: return
        // A duration below 1 is shown as 1, so 0 appears as 1''.
        val duration = maxOf(element.duration, 1L)
        audioTimeText.text = "$duration''"
        val color = if (msg.isSelf) properties.rightChatContentFontColor else properties.leftChatContentFontColor
        // 0 means no colour was set in Properties, so the text keeps the layout's own colour.
        if (color != 0) {
            audioTimeText.setTextColor(color)
        }
        setContentClickListener {
            val player = AudioPlayer.getInstance()
            // A click while the player is busy only stops it, even when another message is
            // playing; a second click then starts this one.
            if (player.isPlaying) {
                player.stopPlay()
                return@setContentClickListener
            }
            // Prefers the message's data path, then the element's path; with neither, the click
            // does nothing.
            val path = msg.dataPath ?: element.path ?: return@setContentClickListener
            audioPlayImage.isSelected = true
            // The play icon stays selected until the player's completion callback clears it.
            player.startPlay(path, AudioPlayer.Callback { audioPlayImage.isSelected = false })
        }
    }
}
