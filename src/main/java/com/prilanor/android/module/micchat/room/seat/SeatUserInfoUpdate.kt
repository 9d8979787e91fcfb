/*
 * Applies fetched user info to one seat and redraws that seat's adapter row, ignoring info that
 * belongs to any other user.
 */
package com.prilanor.android.module.micchat.room.seat

import com.prilanor.android.common.mic.entity.MicSeatInfo
import com.prilanor.android.module.micchat.room.message.MsgUserInfo
import com.zego.chatroom.entity.ZegoChatroomUser

class SeatUserInfoUpdate(private val owner: RoomSeatFragment,
                         private val user: ZegoChatroomUser,
                         private val micSeatInfo: MicSeatInfo,
                         private val position: Int): (MsgUserInfo) -> Unit {

    override fun invoke(userInfo: MsgUserInfo) {
        // Info is taken only when its id equals this user's userID, and position is used unchanged
        // as the adapter index.
        if (user.userID == userInfo.id) {
            micSeatInfo.userInfo = userInfo
            owner.seatAdapter.notifyItemChanged(position)
        }
    }
}
