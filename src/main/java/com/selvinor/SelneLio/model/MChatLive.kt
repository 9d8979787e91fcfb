/*
 * Serializable live-session state for a chat; by default the session is not running and has zero
 * online users.
 */
package com.selvinor.SelneLio.model

import java.io.Serializable

data class MChatLive(
    val isRunning: Boolean = false,
    val liveId: String = "",
    val linkUrl: String = "",
    val onlineUserCount: Int = 0,
):Serializable{
    companion object {
        const val serialVersionUID = -11L
    }
}
