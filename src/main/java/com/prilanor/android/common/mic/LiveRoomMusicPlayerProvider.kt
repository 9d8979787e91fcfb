/*
 * Returns the music player of the wrapped manager's chatroom each time it is invoked.
 */
package com.prilanor.android.common.mic

import com.zego.chatroom.manager.musicplay.ZegoMusicPlayer

class LiveRoomMusicPlayerProvider(private val manager: LiveRoomManager) :
    () -> ZegoMusicPlayer {
    override fun invoke() = manager.getChatroom().getMusicPlayer()
}
