/*
 * A no-argument function object that returns ZegoChatroom.shared() on each call.
 */
package com.prilanor.android.common.mic

import com.zego.chatroom.ZegoChatroom

object LiveSeatChatroomProvider : () -> ZegoChatroom {
    override fun invoke() = ZegoChatroom.shared()
}
