package com.selvinor.SelneLio.module.userinfo.widget.personal

import com.selvinor.SelneLio.model.Muser
import common.module.app.event.user.BlacklistEvent
import org.greenrobot.eventbus.EventBus

suspend fun removeFromBlacklist(it: PersonalMoreDialog, currentUser: Muser) {
    // The toast and event follow only if deleteBlock returns without throwing.
    it.blockService.value.deleteBlock(currentUser.id)
    it.component.showToast("已解除拉黑")
    EventBus.getDefault().post(BlacklistEvent(currentUser.id, false))
}
