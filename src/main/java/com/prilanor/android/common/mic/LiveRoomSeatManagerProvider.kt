/*
 * A function object that builds a new LiveSeatManager on every call.
 */
package com.prilanor.android.common.mic

object LiveRoomSeatManagerProvider : () -> LiveSeatManager {
    override fun invoke() = LiveSeatManager()
}
