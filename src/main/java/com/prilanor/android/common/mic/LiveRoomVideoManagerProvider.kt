/*
 * A function object that builds a new LiveVideoManager on every call.
 */
package com.prilanor.android.common.mic

object LiveRoomVideoManagerProvider : () -> LiveVideoManager {
    override fun invoke() = LiveVideoManager()
}
