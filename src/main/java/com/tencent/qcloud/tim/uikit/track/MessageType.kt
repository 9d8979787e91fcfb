/*
 * Message kinds with labels posted as the message_type tracking property.
 */
package com.tencent.qcloud.tim.uikit.track

enum class MessageType(val value: String) {
    TEXT("文本"),
    EMOJI("表情"),
    VOICE("语音"),
    DISCOVERVIDEO("广场视频"),
    VIDEO("视频"),
    PHOTO("照片"),
    ATTEXT("带@消息的文字")
}
