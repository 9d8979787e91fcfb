/*
 * Unblocks the shown user, mirroring the block action. The loading event is shown with a 300 ms
 * delay and handed the scope, UserEventManager.removeFromBlackList is called with getUserId(), and
 * a confirmation toast follows.
 */
package com.prilanor.android.module.personal.viewmodel

import com.prilanor.android.module.event.LoadingEvent
import com.prilanor.android.module.personal.R
import com.selvinor.SelneLio.module.user.UserEventManager
import app.util.AppUtils
import app.view.common.AppResources
import kotlinx.coroutines.CoroutineScope

internal class RemoveFromBlackListAction(private val viewModel: PersonalViewModel) {

    suspend fun run(scope: CoroutineScope) {
        LoadingEvent.show(viewModel.loadingEvent, delayMs = 300)
        viewModel.loadingEvent.hideOnCompletion(scope)
        UserEventManager.removeFromBlackList(viewModel.getUserId())
        AppUtils.showToastByModel(viewModel, AppResources.getString(R.string.remove_from_blacklist_hint))
    }

}
