/*
 * Removes a user from the blacklist with no confirmation step, then shows a toast and posts a
 * BlockEvent with false so subscribers can update.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import com.selvinor.SelneLio.model.Muser
import app.feature.main.userinfo.event.BlockEvent
import org.greenrobot.eventbus.EventBus

suspend fun removeFromBlacklist(it: PersonalMoreDialog, currentUser: Muser) {
    it.blockService.value.deleteBlacklist(currentUser.id)
    it.component.showToast("已解除拉黑")
    EventBus.getDefault().post(BlockEvent(currentUser.id, false))
}
