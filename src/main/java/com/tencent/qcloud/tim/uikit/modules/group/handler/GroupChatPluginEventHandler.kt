/*
 * Reports which input plugin a group chat user opens, by listening to input panel state changes.
 * Entering the emotion panel reports EMOJI, entering the extension panel reports ADD, and every
 * other state reports nothing. Each report carries the group's chat name and owner, read from the
 * context at the moment of the change.
 */
package com.tencent.qcloud.tim.uikit.modules.group.handler

import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputPanelLayout
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputPanelState
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatContext
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.groupInfo
import com.tencent.qcloud.tim.uikit.track.GroupPluginType
import com.tencent.qcloud.tim.uikit.track.IMEventHelper

/**
 * 群聊界面
 */
class GroupChatPluginEventHandler(private val groupChatContext: GroupChatContext) :
    InputPanelLayout.InputPanelStateListener {

    override fun onInputPanelStateChange(preState: InputPanelState, nextState: InputPanelState) {
        // Only the state being entered is checked, so leaving a panel never posts an event.
        when (nextState) {
            InputPanelState.EMOTION -> {
                postGroupPluginEvent(GroupPluginType.EMOJI)
            }
            InputPanelState.EXTENSION -> {
                postGroupPluginEvent(GroupPluginType.ADD)
            }
            else -> {}//nothing
        }
    }

    private fun postGroupPluginEvent(pluginType: GroupPluginType) {
        IMEventHelper.postGroupPluginEvent(
            groupChatContext,
            groupChatContext.groupInfo.chatName,
            groupChatContext.groupInfo.owner,
            pluginType
        )
    }
}
