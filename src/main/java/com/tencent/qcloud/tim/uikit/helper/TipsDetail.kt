/*
 * Pairs a tip text with the ChatForward value it goes with.
 */
package com.tencent.qcloud.tim.uikit.helper

import com.tencent.qcloud.tim.uikit.modules.chat.type.ChatForward

class TipsDetail(
    val text: String,
    val forward: ChatForward
)
