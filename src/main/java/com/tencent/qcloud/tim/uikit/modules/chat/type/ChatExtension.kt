/*
 * The extension options a click listener can receive.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.type

enum class ChatExtension {
    ALBUM, LIVE, COURSE, WORK
}
