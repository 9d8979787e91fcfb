/*
 * Wraps the activity as a function of group detail and notify kind. It passes each detail to
 * updateDetail and ignores the notify value.
 */
package com.prilanor.android.module.group.view.activity

import com.selvinor.SelneLio.model.MGroupDetail
import com.tencent.qcloud.tim.uikit.modules.chat.ChatNotify

class GroupDetailChangedHandler(private val activity: GroupChatActivity) :
    (MGroupDetail, ChatNotify) -> Unit {
    override fun invoke(detail: MGroupDetail, notify: ChatNotify) {
        activity.updateDetail(detail)
    }

}
