package com.prilanor.android.common.dialog

import android.view.View
import com.prilanor.android.common.mic.entity.MicSeatInfo

/*
 * The actions of the mic operation dialog (LiveOperationDialog): each hands its request to the
 * room's MicOperateListener (the dialog's tag, may be null) and then runs done (closes the dialog).
 */

/** Invites the shown user onto a seat. */
class InviteMicAction(
    val component: LiveOperationDialog,
    val userId: String?,
    val handler: MicOperateListener?,
    val done: () -> Unit
) {
    fun invoke() {
        handler?.invite(userId.orEmpty())
        done()
    }
}

/** Answers the invitation onto a seat: which 1 accepts, 0 declines. */
class AcceptInviteAction(
    val component: LiveOperationDialog,
    val handler: MicOperateListener?,
    val done: () -> Unit
) {
    fun invoke(which: Int) {
        handler?.acceptInvite(which == 1)
        done()
    }
}

/** Manages a seat: which 0 mutes or unmutes it (the opposite of its state), 1 takes its user down. */
class BanMicAction(
    val component: LiveOperationDialog,
    val seatInfo: MicSeatInfo,
    val handler: MicOperateListener?,
    val done: () -> Unit
) {
    fun invoke(which: Int) {
        if (which == 0) {
            handler?.muteSeat(seatInfo, !seatInfo.isMuteMic)
        } else {
            handler?.downSeat(seatInfo)
        }
        done()
    }
}

/** Gives the shown user a gift: hands the user id to onGift. */
class GiftAction(
    val component: LiveOperationDialog,
    val userId: String?,
    val onGift: (String) -> Unit
) {
    fun invoke() {
        onGift(userId.orEmpty())
    }
}

class InviteClickListener(private val action: InviteMicAction) : View.OnClickListener {
    override fun onClick(v: View) = action.invoke()
}

class AcceptClickListener(private val which: Int, private val action: AcceptInviteAction) : View.OnClickListener {
    override fun onClick(v: View) = action.invoke(which)
}

class BanMicClickListener(private val which: Int, private val action: BanMicAction) : View.OnClickListener {
    override fun onClick(v: View) = action.invoke(which)
}

class GiftClickListener(private val action: GiftAction) : View.OnClickListener {
    override fun onClick(v: View) = action.invoke()
}
