/*
 * Blocks the user shown by a PersonalViewModel. It shows the loading event with a 300 ms delay and
 * hands it the scope, then calls UserEventManager.addToBlacklist with getUserId(), which is empty
 * when no user is loaded, and shows a confirmation toast.
 */
package com.prilanor.android.module.personal.viewmodel

import com.prilanor.android.module.event.LoadingEvent
import com.prilanor.android.module.personal.R
import com.selvinor.SelneLio.module.user.UserEventManager
import app.util.AppUtils
import app.view.common.AppResources
import kotlinx.coroutines.CoroutineScope

internal class AddToBlacklistAction(private val viewModel: PersonalViewModel) {

    suspend fun run(scope: CoroutineScope) {
        LoadingEvent.show(viewModel.loadingEvent, delayMs = 300)
        viewModel.loadingEvent.hideOnCompletion(scope)
        UserEventManager.addToBlacklist(viewModel.getUserId())
        AppUtils.showToastByModel(viewModel, AppResources.getString(R.string.add_to_blacklist_hint))
    }

}
