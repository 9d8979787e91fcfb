package com.prilanor.android.common.dialog

import com.prilanor.android.common.mic.entity.MicSeatInfo

/**
 * What the live room does for the operation dialogs (LiveOperationDialog, LiveUserOperationDialog): the
 * live room's provider implements it and is given to the dialogs as their tag.
 */
interface MicOperateListener {
    /** Open the gift panel for the user. */
    fun onOperate(userId: String, userName: String, userAvatar: String)

    /** Invite the user onto a seat. */
    fun invite(userId: String)

    /** Put the user out of the room. */
    fun kick(userId: String)

    /** Recommend the user to the anchor. */
    fun recommend(userId: String)

    /** Answer an invitation onto a seat. */
    fun acceptInvite(accept: Boolean)

    /** Mute or unmute the seat. */
    fun muteSeat(seat: MicSeatInfo, mute: Boolean)

    /** Take the seat's user down. */
    fun downSeat(seat: MicSeatInfo)
}
