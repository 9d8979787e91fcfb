package com.prilanor.android.module.micchat.room.debug

/** Told each time the live room's debug info is refreshed. */
interface DebugInfoCallback {
    fun onDebugInfoUpdate(info: LiveDebugInfo)
}

/** A debug info view: it takes the refreshed info in onDebugInfoUpdated. */
interface LiveDebugInfoListener : DebugInfoCallback {
    fun onDebugInfoUpdated(info: LiveDebugInfo)

    override fun onDebugInfoUpdate(info: LiveDebugInfo) = onDebugInfoUpdated(info)
}
