package com.prilanor.android.module.entity

import java.io.Serializable

/**
 * One background a voice-room host can pick (GET 1.0/live/background). imageKey is what the room
 * is changed with (PUT 1.0/live/{id} backgroundKey); the room's backgroundUrl then contains it.
 */
data class MicChatBgBean(
    val id: String = "",
    val name: String = "",
    val imageKey: String = "",
    val imageUrl: String = "",
    val thumbUrl: String = "",
) : Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
