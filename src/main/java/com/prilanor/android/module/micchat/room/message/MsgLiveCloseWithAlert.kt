/*
 * Wraps a freshly created MsgLiveClose with zero counters together with an alert string that
 * starts empty.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveCloseWithAlert : MsgBase() {
    var msgLiveClose: MsgLiveClose = MsgLiveClose()
    var alert: String = ""
}
