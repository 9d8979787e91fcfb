/*
 * Bundles a diamond count starting at zero with sender info, receiver info and gift info, each
 * created fresh per instance.
 */
package com.prilanor.android.module.micchat.room.message

class MsgGiftSend : MsgBase() {
    var diamond: Int = 0
    var fromUserInfo = MsgUserInfo()
    var toUserInfo = MsgUserInfo()
    var giftInfo = GiftInfo()
}
