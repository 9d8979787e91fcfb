/*
 * Gives group chat screens a chat context that also exposes their live notice layout.
 */
package com.tencent.qcloud.tim.uikit.modules.group.interfaces

import com.tencent.qcloud.tim.uikit.modules.chat.interfaces.ChatContext
import com.tencent.qcloud.tim.uikit.modules.chat.layout.LiveNoticeLayout

interface GroupChatContext : ChatContext {

    val liveNoticeLayout: LiveNoticeLayout
}
