/*
 * Converts SDK message lists into MessageInfo lists through MessageInfoUtil, with an option to
 * reverse the order first.
 */
package com.tencent.qcloud.tim.uikit.extension

import com.tencent.imsdk.TIMMessage
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil

fun List<TIMMessage>.reverseToMessageInfoList(isGroup: Boolean) : List<MessageInfo> =
    this.toMutableList().apply { reverse() }.toMessageInfoList(isGroup)

fun List<TIMMessage>.toMessageInfoList(isGroup: Boolean) : List<MessageInfo> =
    MessageInfoUtil.TIMMessages2MessageInfos(this, isGroup)
