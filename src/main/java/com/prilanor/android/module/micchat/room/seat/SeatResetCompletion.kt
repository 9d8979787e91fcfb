/*
 * Posts the AVChatRoom_getMic event on the owning fragment once the seat 0 reset completes,
 * whatever resultCode it reports.
 */
package com.prilanor.android.module.micchat.room.seat

import com.zego.chatroom.callback.ZegoSeatUpdateCallback as CompletionCallback2
import com.zego.chatroom.manager.entity.ResultCode

class SeatResetCompletion(private val callback: SeatResetCallback) : CompletionCallback2 {
    override fun onCompletion(resultCode: ResultCode) {
        callback.owner.postEvent("AVChatRoom_getMic")
    }
}
