/*
 * Fetches the C2C detail for chatInfo.id through the lazily created API, stores it on chatInfo,
 * then reports it as a FIRST_LOAD change.
 */
package com.prilanor.android.module.c2c.view.activity

import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManager
import com.tencent.qcloud.tim.uikit.modules.chat.ChatNotify

internal suspend fun C2CChatActivity.fetchC2CDetail() {
    val data = apiLazy.value.getC2CDetail(chatInfo.id)
    chatInfo.c2cDetail = data
    C2CChatManager.notifyC2CDetailChange(data, ChatNotify.FIRST_LOAD)
}
