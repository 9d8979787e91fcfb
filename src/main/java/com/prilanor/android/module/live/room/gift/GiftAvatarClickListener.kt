package com.prilanor.android.module.live.room.gift

import android.view.View
import com.prilanor.android.module.micchat.room.message.MsgGiftSend

/** The avatar of a gift row opens the sender's user info dialog. */
class GiftAvatarClickListener(
    private val fragment: LiveRoomGiftsFragment,
    private val msg: MsgGiftSend
) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.liveProvider.showUserInfoDialog(msg.fromUserInfo.id, msg.fromUserInfo.name)
    }
}
