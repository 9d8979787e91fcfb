/*
 * Has no fields, so instances are told apart only by their type.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveAnchorReconnect : MsgBase()
