/*
 * Holds one mutable alert string, which stays empty unless one is passed in.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveAnchorDisconnect(var alert: String = "") : MsgBase()
