/*
 * Feeds LiveVideoManager's lazy chatroom by returning ZegoChatroom.shared() when invoked.
 */
package com.prilanor.android.common.mic

import com.zego.chatroom.ZegoChatroom

object LiveVideoChatroomProvider : () -> ZegoChatroom {
    override fun invoke() = ZegoChatroom.shared()
}
