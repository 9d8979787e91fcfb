/*
 * Adds a user to the blacklist after a confirmation alert: it waits on the alert, posts the block
 * through blockService, shows a toast and broadcasts a BlockEvent marked true.
 */
package com.selvinor.SelneLio.module.userinfo.widget.personal

import com.selvinor.SelneLio.R
import com.selvinor.SelneLio.model.Muser
import app.feature.main.userinfo.event.BlockEvent
import org.greenrobot.eventbus.EventBus
import com.prilanor.android.module.c2c.view.activity.alertDialog
import com.prilanor.android.module.c2c.view.activity.awaitResult

suspend fun addToBlacklist(it: PersonalMoreDialog, currentUser: Muser) {
    it.component.alertDialog(
        "", it.component.getAppString(R.string.author_balcklist),
    ).awaitResult()
    it.blockService.value.postBlacklist(currentUser.id)
    it.component.showToast("已加入黑名单")
    // Reached only if the request call returns without throwing, so subscribers are not told of a
    // block that failed.
    EventBus.getDefault().post(BlockEvent(currentUser.id, true))
}
