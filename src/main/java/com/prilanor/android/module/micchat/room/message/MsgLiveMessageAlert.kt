/*
 * Holds a target user id, an alert body and an alert title, in that constructor order.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveMessageAlert(var toUserId: String = "", var alert: String = "", var alertTitle: String = "") : MsgBase()
