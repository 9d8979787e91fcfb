/*
 * Holds a live id, a type string and an alert, all mutable and empty by default.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveTypeChange(var liveId: String = "", var type: String = "", var alert: String = "") : MsgBase()
