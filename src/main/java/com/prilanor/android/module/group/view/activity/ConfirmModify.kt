package com.prilanor.android.module.group.view.activity

import com.prilanor.android.module.R
import com.prilanor.android.module.common.R.drawable
import com.prilanor.android.text.ClearableEditText
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.group.interfaces.GroupChatProvider
import com.prilanor.android.utils.ViewUtils
import app.coroutine.launch
import app.coroutine.onFailure
import kotlinx.coroutines.Job

// Saves the edited name card, refreshes the member info and returns the shown name to the caller
internal suspend fun GroupNameCardEditActivity.confirmModify(chatInfo: ChatInfo, groupChatProvider: GroupChatProvider) {
    val cardId = chatInfo.id
    val nameCard = findViewById<ClearableEditText>(R.id.etNameCard).editText.text.toString()
    // If this throws, the steps below never run, including hideLoading.
    nameCardService.modifyGroupNameCard(cardId, nameCard)
    val userInfo = accountAPI.user
    groupChatProvider.updateGroupMemberInfo(cardId, listOf(userInfo.id))
    hideLoading()
    ViewUtils.showIconToast(this, drawable.ic_toast_success, "保存成功")
    // An empty name card falls back to the nickname, so the caller always gets a name to show.
    finish(nameCard.takeIf { it.isNotEmpty() } ?: userInfo.name)
}

/** Saves the name card on the activity's scope; a failure goes to onConfirmModifyError. */
fun GroupNameCardEditActivity.startConfirmModify(chatInfo: ChatInfo, groupChatProvider: GroupChatProvider): Job =
    launch { confirmModify(chatInfo, groupChatProvider) }.onFailure { onConfirmModifyError(it) }
