/*
 * For the activity's group, caches the newly loaded detail under groupInfo.id and removes that
 * group's remind message. It then reports the detail to GroupChatManager with
 * ChatNotify.FIRST_LOAD.
 */
package com.prilanor.android.module.group.view.activity

import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.qcloud.tim.uikit.modules.chat.ChatNotify
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManager

suspend fun GroupChatActivity.validateGroupDetail(groupDetail: MGroupDetail) {
    //更新缓存
    detailManager.cacheDetail(groupInfo.id, groupDetail)
    detailManager.removeRemindMessage(groupInfo.id)
    GroupChatManager.notifyGroupDetailChange(groupDetail, ChatNotify.FIRST_LOAD)
}
