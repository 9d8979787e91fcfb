/*
 * Holds three integer counters, duration, diamond and userCount, each defaulting to zero.
 */
package com.prilanor.android.module.micchat.room.message

class MsgLiveClose(var duration: Int = 0, var diamond: Int = 0, var userCount: Int = 0) : MsgBase()
