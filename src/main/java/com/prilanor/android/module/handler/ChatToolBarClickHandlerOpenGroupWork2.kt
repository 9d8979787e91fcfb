/*
 * Loads a group work's detail for the current group, posts a notice-referrer event and a NEW_WORK
 * toolbar track, then opens GroupWorkModule on the performance pager. Without group info it
 * returns silently; without chat info only the event is skipped.
 */
package com.prilanor.android.module.handler

import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.module.group.view.pager.group_work.GroupWorkModule
import com.prilanor.android.module.group.view.pager.group_work.pager.GroupWorkPerformancePager
import com.selvinor.SelneLio.model.group.work.GroupWorkPerformanceInfo
import com.tencent.qcloud.tim.uikit.modules.chat.type.ToolBarItem
import com.tencent.qcloud.tim.uikit.track.GroupToolbarType
import com.tencent.qcloud.tim.uikit.track.GroupWorkReferrer
import com.tencent.qcloud.tim.uikit.track.IMEventHelper
import com.prilanor.android.module.handler.ChatToolBarClickHandler

internal suspend fun ChatToolBarClickHandler.openGroupWorkDetail(item: ToolBarItem.WorkNotice) {
    val groupInfo = groupInfo() ?: return
    // The cast throws if the repository returns another type; any exception here propagates before
    // tracking or navigation.
    val info = groupWorkRepository.value.getWorkDetail(
        item.workId,
        groupInfo.id
    ) as GroupWorkPerformanceInfo
    val chatInfo = chatInfo()
    if (chatInfo != null) {
        IMEventHelper.postGroupWorkEvent(
            chatContext,
            GroupWorkReferrer.NOTICE,
            chatInfo.chatName,
            chatInfo.id,
            info.id,
            info.title,
        )
    }
    trackToolbar(GroupToolbarType.NEW_WORK)

    // The pager is passed by its class name under key_pager_intent; the owner flag is true only
    // when the group owner equals the current user's id.
    val name = GroupWorkPerformancePager::class.java.getName()
    chatContext.dispatchActivityWithArgs<java.io.Serializable>(
        GroupWorkModule::class.java,
        null,
        KeyValuePair("key_pager_intent", name),
        KeyValuePair("PARAM_IS_GROUP_OWNER", groupInfo.owner == userStore.user.id),
        KeyValuePair("PARAM_GROUP_WORK_ID", item.workId),
        KeyValuePair("PARAM_GROUP_ID", groupInfo.id),
        KeyValuePair("PARAM_GROUP_NAME", groupInfo.chatName)
    )
}
