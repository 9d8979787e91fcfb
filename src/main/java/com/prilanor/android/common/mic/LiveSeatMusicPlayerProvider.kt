/*
 * Returns the music player of the wrapped LiveSeatManager's chatroom each time it is invoked.
 */
package com.prilanor.android.common.mic

import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer

class LiveSeatMusicPlayerProvider(private val manager: LiveSeatManager) : () -> ZegoMusicPlayer {
    override fun invoke() = manager.getChatroom().getMusicPlayer()
}
