/*
 * Gives every chatroom event an empty default body and the two stream-strategy questions a null
 * answer, so a listener implements only the few events it uses. Events arrive with nullable users,
 * lists and quality objects that each default ignores, so an override must check for null itself
 * before reading them.
 */
package com.prilanor.android.common.mic

import com.zego.chatroom.callback.ZegoChatroomCallback
import com.zego.chatroom.constants.ZegoLiveStreamStrategyStatus
import com.zego.chatroom.entity.ZegoChatroomSeat
import com.zego.chatroom.entity.ZegoChatroomUser
import com.zego.chatroom.manager.entity.ResultCode
import com.zego.chatroom.manager.room.ZegoUserLiveQuality

/**
 * A ZegoChatroomCallback whose events all do nothing unless overridden: the live room's pages listen
 * through it (LiveProviderFragment.addRoomStatusCallback) and override the events they need. The stream
 * strategies answer null (no opinion) by default.
 */
interface RoomStatusCallback : ZegoChatroomCallback {
    override fun onLoginEventOccur(event: Int, status: Int, result: ResultCode?) {}

    /**
     * Unlike the other hooks, the answer here is the return value, so an override must return a
     * status or null on every call, for seated and unseated cases alike.
     */
    override fun onMakePublishStrategy(isOnSeat: Boolean): ZegoLiveStreamStrategyStatus? = null

    override fun onMakePlayStrategy(isOnSeat: Boolean): ZegoLiveStreamStrategyStatus? = null

    override fun onLiveStatusUpdate(user: ZegoChatroomUser?, liveStatus: Int) {}

    override fun onAVEngineStop() {}

    override fun onUserTakeSeat(user: ZegoChatroomUser?, seatIndex: Int) {}

    override fun onUserLeaveSeat(user: ZegoChatroomUser?, seatIndex: Int) {}

    override fun onUserChangeSeat(user: ZegoChatroomUser?, fromSeatIndex: Int, toSeatIndex: Int) {}

    override fun onSeatClose(fromUser: ZegoChatroomUser?, isClose: Boolean, seatIndex: Int) {}

    override fun onSeatMute(fromUser: ZegoChatroomUser?, isMute: Boolean, seatIndex: Int) {}

    override fun onUserKickOut(fromUser: ZegoChatroomUser?, toUser: ZegoChatroomUser?, seatIndex: Int) {}

    override fun onUserPickUp(fromUser: ZegoChatroomUser?, toUser: ZegoChatroomUser?, seatIndex: Int) {}

    /**
     * seats may be null, so an override that passes it on to LiveSeatManager.updateSeats must
     * check first, because that method reads its size at once. Entries match the manager's seats
     * by index, and updateSeats ignores any past its nine seats.
     */
    override fun onSeatsUpdate(seats: List<@JvmSuppressWildcards ZegoChatroomSeat>?) {}

    override fun onUserGetFirstFrame(user: ZegoChatroomUser?) {}

    override fun onUserGetAudioFirstFrame(user: ZegoChatroomUser?) {}

    override fun onUserGetRenderVideoFirstFrame(user: ZegoChatroomUser?) {}

    override fun onLiveQualityUpdate(user: ZegoChatroomUser?, quality: ZegoUserLiveQuality?) {}

    override fun onSoundLevelUpdate(user: ZegoChatroomUser?, soundLevel: Float) {}

    override fun onLiveExtraInfoUpdate(user: ZegoChatroomUser?, extraInfo: String?) {}

    override fun onLiveCustomQualityUpdate(user: ZegoChatroomUser?, quality: ZegoUserLiveQuality?) {}

    override fun onAutoReconnectStop(stopReason: Int) {}
}
