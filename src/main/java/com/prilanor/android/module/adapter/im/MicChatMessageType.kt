/*
 * Maps each chat message kind to a fixed integer key, 1 through 4.
 */
package com.prilanor.android.module.adapter.im

enum class MicChatMessageType(val key: Int) {
    NOTICE(1),
    MESSAGE(2),
    JOIN_OR_EXIT(3),
    SPEAK_DISABLE_OR_ENABLE(4)
}
