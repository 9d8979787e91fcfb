/*
 * Safely casts a ChatProvider to GroupChatProvider, giving null otherwise; the GroupChatProvider
 * overload returns itself.
 */
@file:JvmName("GroupChatProviderKt")

package com.tencent.qcloud.tim.uikit.modules.group.interfaces

import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatProvider

fun ChatProvider.asGroup(): GroupChatProvider? = this as? GroupChatProvider?

fun GroupChatProvider.asGroup(): GroupChatProvider = this
