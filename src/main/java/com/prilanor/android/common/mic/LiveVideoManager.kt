/*
 * Wraps camera switching, camera on/off and local video preview around a single chatroom. The
 * camera and preview methods each log at debug level before forwarding to it. The chatroom is
 * obtained from LiveVideoChatroomProvider on the first method that touches it, and every later
 * call reuses that same instance.
 */
package com.prilanor.android.common.mic

import android.view.View
import com.prilanor.android.module.micchat.room.debug.LiveLogger
import com.prilanor.android.module.micchat.room.debug.entity.LiveLogLevel
import com.zego.chatroom.ZegoChatroom
import com.zego.chatroom.manager.entity.ZegoUser

class LiveVideoManager {

    /**
     * lazy(provider) runs the provider at most once, on first access to room. The default lazy
     * mode is synchronized, so concurrent first calls all receive one result.
     */
    private val roomLazy = lazy(LiveVideoChatroomProvider)
    private val room by roomLazy

    fun getChatroom(): ZegoChatroom {
        return room
    }

    /**
     * 是否打开摄像头
     */
    fun setCameraEnabled(enable: Boolean) {
        LiveLogger.log(
            "enableCamera enable = $enable",
            "LiveVideoManager",
            LiveLogLevel.DEBUG
        )
        room.enableCamera(enable)
    }

    fun setPreviewView(preview: View, publishStreamId: ZegoUser) {
        LiveLogger.log(
            "setLivePreview preview = $preview , user = $publishStreamId",
            "LiveVideoManager",
            LiveLogLevel.DEBUG
        )
        room.setLiveVideoView(
            preview,
            1,
            publishStreamId
        )

    }


    /**
     * 切换前，后置摄像头
     */
    fun switchCamera() {
        LiveLogger.log("switchForeCamera", "LiveVideoManager", LiveLogLevel.DEBUG)
        room.switchForeCamera()
    }
}
