package com.tencent.qcloud.tim.uikit.modules.group.event

/**
 * 聊天页被动退出
 */
class GroupChatForceExitEvent
